package org.brironor.session;

import android.util.SparseArray;

import org.brironor.model.CardKeyInfo;

/**
 * State shared by every screen for the life of the process.
 */
public final class AppSession {
	/** The card tables ext/0.io to ext/10.io, by game, then by card value. */
	public static SparseArray<SparseArray<CardKeyInfo>> tables = new SparseArray<SparseArray<CardKeyInfo>>();
}
