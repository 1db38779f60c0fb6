package org.brironor.session;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.brironor.model.CardKeyInfo;
import org.brironor.model.LoginInfo;
import org.brironor.model.UserProfile;

/**
 * State shared by every screen for the life of the process.
 */
public final class AppSession {
	/** The card tables ext/0.io to ext/10.io, by game, then by card value. */
	public static SparseArray<SparseArray<CardKeyInfo>> tables = new SparseArray<SparseArray<CardKeyInfo>>();
	/** One CardView per key (InGameLayout.initCards); nothing in the tree fills it yet. */
	public static Map<String, CardKeyInfo> cardsByKey = new HashMap<String, CardKeyInfo>();
	/** Local class names of the open screens, newest on top. */
	public static Stack<String> screenStack = new Stack<String>();
	public static UserProfile profile;
	public static LoginInfo loginInfo;
	public static String displayName, sessionToken, accessKey, avatarUrl, promoText, registrationId;
	public static boolean smsChargeEnabled, cardChargeEnabled, iapEnabled, popupDisabled;
	public static boolean firstLogin = true;
	/** Ask before a board with rules text is joined, until the user turns it off. */
	public static boolean showRulesPrompt = true;
	/** The four board-list sort keys; the first is on, as after a logout. */
	public static boolean[] sortFlags = { true, false, false, false };
}
