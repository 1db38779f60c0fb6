/*
 * Shared base for the app's full-screen activities. onCreate runs initialize, which binds a
 * CommandService, pushes the screen name on AppSession.screenStack, inflates getLayoutId and wires
 * the common header buttons, then registers the activity with Application. Server commands arrive
 * at dispatchCommand, which turns the name under attribute 22 into a CommandType. Commands without
 * children go to handleCommand; commands with children and parameters go to the onCommandN hooks
 * that subclasses override. Around that routing the class keeps notices, the notify badge, a
 * per-screen persisted queue of tutorial anchors, language and immersive-mode state, and in-app
 * billing, which only runs while AppSession.iapEnabled is set.
 */
package org.brironor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.gamebai.danhbai.tienlen.miennam.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.brironor.billing.iab.BillingHelper;
import org.brironor.billing.iab.BillingListener;
import org.brironor.billing.iab.BillingProduct;
import org.brironor.billing.iab.BillingPurchaseListener;
import org.brironor.billing.iab.BillingResultListener;
import org.brironor.billing.iab.BillingSetup;
import org.brironor.billing.iab.BillingStateListener;
import org.brironor.client.ImageResult;
import org.brironor.config.ConfigItem;
import org.brironor.config.ConfigStore;
import org.brironor.effects.GameEffects;
import org.brironor.core.CommandType;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.DelayedHandler;
import org.brironor.handler.card.Command;
import org.brironor.handler.service.CommandService;
import org.brironor.handler.service.ServiceListener;
import org.brironor.model.AnchorItem;
import org.brironor.model.ChargeInfo;
import org.brironor.model.ChoiceItem;
import org.brironor.model.ChoiceParser;
import org.brironor.model.ConnectionState;
import org.brironor.model.MailInfo;
import org.brironor.model.PaymentRequest;
import org.brironor.model.UserProfile;
import org.brironor.model.ValueChecker;
import org.brironor.net.NetworkListener;
import org.brironor.service.ProfileService;
import org.brironor.notice.NoticeItem;
import org.brironor.notice.NoticeManager;
import org.brironor.notice.view.DropdownView;
import org.brironor.session.AppSession;
import org.brironor.session.SessionListener;
import org.brironor.utils.CardResources;
import org.brironor.utils.Codec;
import org.brironor.utils.ImageCache;
import org.brironor.utils.ImageLoadedListener;
import org.brironor.utils.NoAction;
import org.brironor.utils.TaskRunner;
import org.brironor.utils.call.CallHelper;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.utils.dialog.MessageDialog;
import org.brironor.utils.packet.Dispatcher;
import org.brironor.utils.packet.Packet;
import org.brironor.utils.ui.AnchorPopup;
import org.brironor.utils.ui.ChoiceDialog;
import org.brironor.utils.ui.DialogCallback;
import org.brironor.utils.ui.DialogSelectListener;
import org.brironor.utils.ui.JoinDialog;
import org.brironor.utils.ui.MailSendDialog;
import org.brironor.utils.ui.SmsChargeAction;
import org.brironor.utils.ui.PopupHost;
import org.brironor.utils.ui.PopupMenuDialog;
import org.brironor.utils.ui.SettingsListener;
import org.brironor.utils.ui.SettingsStore;
import org.brironor.utils.ui.TutorialDialog;
import org.brironor.utils.ui.TutorialListener;
import org.brironor.utils.ui.YesNoDialog;
import org.brironor.utils.ui.item.DialogItem;
import org.brironor.widget.MarqueeListener;
import org.brironor.widget.MarqueeTextView;
import org.brironor.widget.ViewUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import popup.menu.action.SelectionItem;

import org.brironor.home.BaiCaoScreen;
import org.brironor.home.ChargingActivity;
import org.brironor.home.HolaScreen;
import org.brironor.home.HoldemScreen;
import org.brironor.home.HomeActivity2;
import org.brironor.home.HomeChatActivity;
import org.brironor.home.LoginActivity;
import org.brironor.home.MailFragment;
import org.brironor.home.MaubinhScreen2;
import org.brironor.home.PokerTableScreen;
import org.brironor.home.RoomCategoryActivity;
import org.brironor.home.TlmnGameActivity;
import org.brironor.home.XamGameActivity;
import org.brironor.home.XiDzachGameActivity;

/**
 * Subclasses supply getLayoutId and override the empty hooks. onCreate, onResume, onPause and
 * onDestroy are final and delegate to initialize, onResumeSetup, onPauseCleanup and
 * onDestroyCleanup. Each of these calls is wrapped in a catch, so a Throwable thrown there is
 * swallowed instead of breaking the lifecycle.
 */
public abstract class GameBaseActivity extends FragmentActivity implements ScreenHost, SessionListener,
		ServiceListener, NetworkListener, SettingsListener, TutorialListener, DialogCallback, PopupHost,
		ImageLoadedListener {
	/**
	 * Maps the two-letter language stored in preferences to the tag kept in languageTag. Calling
	 * setLanguage with any other code leaves languageTag null.
	 */
	private static final Map<String, String> languageCodes = new HashMap<String, String>();
	/**
	 * Process-wide flag: while it is true, startBillingFlow skips the inventory query. It is only
	 * read in this class.
	 */
	public static boolean billingChecked = false;
	static {
		languageCodes.put("vi", "vi-VN");
		languageCodes.put("en", "en-US");
	}

	protected AnchorPopup anchorPopup;
	/**
	 * Popup created for command 46. A new one is built only when this one is not showing, and
	 * onBitmapLoaded pushes newly loaded images into it.
	 */
	private PopupMenuDialog alertDialog = null;
	/**
	 * Loaded images keyed by the URL that onBitmapLoaded receives as smallURL. The map is handed
	 * to popups and the anchor popup, and it is emptied on destroy and on low memory.
	 */
	protected final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	protected ViewGroup rootView = null;

	/**
	 * Limits onSessionError to one restart and one toast per activity instance; later errors skip
	 * both.
	 */
	private boolean reconnectHandled = false;
	public boolean loggedIn = false;
	/**
	 * Filled by registerDialog and pruned by onDialogDismissed. dismissDialogs closes whatever is
	 * still listed when the activity is destroyed.
	 */
	protected List<ConfirmDialog> activeDialogs = new ArrayList<ConfirmDialog>();
	/**
	 * Message dialogs still waiting for their image, each mapped to its image URL. onBitmapLoaded
	 * sets the image on every dialog whose URL matches.
	 */
	private Map<MessageDialog, String> dialogKeys = new HashMap<MessageDialog, String>();

	protected CommandService commandService;
	protected Button counterInviteButton;
	protected SettingsStore settingsStore;
	protected Locale locale;
	private DropdownView dropdownView;
	Button notifyButton;
	protected String languageTag = "vi-VN";

	/**
	 * currentLanguage is seeded from the running configuration, then setLanguage applies the
	 * stored language before setContentView, so the layout inflates with that locale. The views
	 * looked up afterwards may be absent from a given layout, which is why every later use of them
	 * checks for null.
	 */
	protected void initialize(Bundle savedInstanceState) {
		String lang = getSharedPreferences("CommonPrefs",
				Activity.MODE_PRIVATE).getString("Language", "vi");
		currentLanguage = getResources().getConfiguration().locale.getLanguage();
		setLanguage(lang, false);
		registerListeners();

		commandService = new CommandService(this);
		commandService.setListener(this);
		commandService.bind();
		commandService.start();
		// The name is popped in finish, onKeyDown and popScreen, and only when it is on top, so
		// the stack follows the open screens by local class name.
		AppSession.screenStack.push(getLocalClassName());
		setContentView(getLayoutId());

		settingsStore = new SettingsStore(this);
		settingsStore.setListener(this);

		rootView = (ViewGroup) findViewById(R.id.ROOT_VIEW_ID);
		darkView = findViewById(R.id.dark_view_bg);
		counterInviteButton = (Button) findViewById(R.id.v_counter_invite);
		notifyButton = (Button) findViewById(R.id.notify_num);
		// Badge and invite counter come from NoticeManager and ConfigStore state that may predate
		// this screen. Passing false shows the count without the invite animation or sound.
		updateNotifyBadge();
		updateCounter(ConfigStore.getInstance().getCount(), false);
		bindButtons();
		setDarkView(settingsStore.getBoolean("setting.darkview", false));
		// The anchor tutorial only runs while this is true. onTutorialToggle and
		// sendTutorialCommand change it later.
		tutorialEnabled = settingsStore.getBoolean("setting.tutorial", true);
	}

	/**
	 * Milliseconds between scheduling a delayed anchor and showing its TutorialDialog. Subclasses
	 * may override it.
	 */
	protected long getAnchorDelay() {
		return 1500L;
	}

	public final void showToast(CharSequence text) {
		// Null or empty text shows nothing, so callers can pass server fields that may be absent.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void applySettings() {
		GameEffects.setSoundEnabled(settingsStore.getBoolean("setting.sound", true));
		GameEffects.setVibrationEnabled(settingsStore.getBoolean("setting.vibrator", false));
	}

	/**
	 * Passes the map and the int index to AttrDatabase.lookup; which entry is picked is decided
	 * there.
	 */
	protected static String lookupParam(Map<String, String> params, int param) {
		return AttrDatabase.getInstance().lookup(params, param);
	}

	/**
	 * Never returns null: an index with no entry becomes the empty string. lookupText below
	 * follows the same rule.
	 */
	protected static String lookupMessage(int i) {
		String text = ExtDatabase.getInstance().getName(i);
		return text == null ? "" : text;
	}

	public static String lookupText(int param) {
		String text = AttrDatabase.getInstance().getName(param);
		return text == null ? "" : text;
	}

	/**
	 * Sends a one-entry map to ProfileService. The key is attribute name 22, the same name
	 * dispatchCommand reads as the command name, and the value is message 27.
	 */
	public static void requestCharge() {
		ProfileService service = ProfileService.getInstance();
		Map<String, String> map = new HashMap<String, String>();
		map.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(27));
		service.send(map, true);
	}

	/**
	 * These three set, clear and read the navigating mark held by Application. startActivity also
	 * sets the same mark for every intent that is not VIEW or DIAL.
	 */
	public static void suspendService() {
		Application.getInstance().markNavigating();
	}

	public static void resumeService() {
		Application.getInstance().clearNavigating();
	}

	public static boolean isServiceActive() {
		return Application.getInstance().isNavigating();
	}

	/**
	 * Whatever findViewById returns, including null for an id missing from the layout, is handed
	 * to ViewUtils.bindClick.
	 */
	protected final void bindClick(int id, View.OnClickListener listener) {
		View view = findViewById(id);
		ViewUtils.bindClick(view, listener);
	}

	protected abstract int getLayoutId();

	protected void onTutorialStart() {
	}

	protected void onContentReady() {
	}

	protected void onLanguageChanged() {
	}

	protected void onTimeUpdate(long time) {
	}

	/**
	 * Re-registers this activity with ProfileService, LoadingManager and ImageCache, because
	 * another screen's registerListeners may have replaced it while this one was paused. It then
	 * reapplies currentLanguage and reloads the tutorial state. Any failure in the Facebook
	 * app-activation call is ignored.
	 */
	protected void onResumeSetup() {
		registerListeners();
		setLanguage(currentLanguage, false);
		loadTutorialState();
		try {
			AppEventsLogger.activateApp(getApplicationContext(),
					this.getString(R.string.app_id));
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Pausing closes any tutorial dialog, cancels a delayed one and empties the queue. Shown keys
	 * are kept, so anchors still needed must be queued again after resume.
	 */
	protected void onPauseCleanup() {
		clearAnchors();
	}

	/**
	 * The service is unbound before it is stopped. Open dialogs are closed, then the view tree is
	 * stripped of backgrounds and children before the bitmap cache is emptied.
	 */
	protected void onDestroyCleanup() {
		commandService.unbind();
		commandService.stop();
		dismissDialogs();
		recycleView(rootView);
		bitmapCache.clear();
		if (dropdownView != null) {
			dropdownView.release();
		}
	}

	/**
	 * Walks the tree depth first, detaching each background drawable's callback so the drawable
	 * stops referencing the view. It then removes the children of every ViewGroup except
	 * AdapterViews, which reject removeAllViews. Any Throwable silently ends the walk for that
	 * subtree.
	 */
	private void recycleView(View view) {
		if (view == null) {
			return;
		}
		try {
			Drawable d = view.getBackground();
			if (d != null) {
				d.setCallback(null);
				view.setBackgroundDrawable(null);
				if (d instanceof BitmapDrawable) {
					try {
						Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
						if (bitmap != null && bitmap.isRecycled()) {
							bitmap.recycle();
						}
					} catch (RuntimeException e) {
					}
				}
			}
			if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
				ViewGroup vp = (ViewGroup) view;
				for (int j = 0; j < vp.getChildCount(); j++) {
					recycleView(vp.getChildAt(j));
				}
				vp.removeAllViews();
			}
		} catch (Throwable unused) {
		}
	}

	/**
	 * Sets the SMS, card and billing switches in AppSession; each is true only when its server
	 * value parses to 1. Billing also requires the BILLING permission to be granted. The billing
	 * result is saved under key iap in the topupIAP preferences.
	 */
	protected final void applyConfig(Map<String, String> params) {
		AppSession.smsChargeEnabled = CardResources.parseInt(params.get(lookupText(196))) == 1;
		AppSession.cardChargeEnabled = CardResources.parseInt(params.get(lookupText(195))) == 1;
		boolean hasIAP = checkCallingOrSelfPermission("com.android.vending.BILLING") == PackageManager.PERMISSION_GRANTED;
		AppSession.iapEnabled = hasIAP && CardResources.parseInt(params.get(lookupText(197))) == 1;
		SharedPreferences preferences = getSharedPreferences("topupIAP",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("iap", AppSession.iapEnabled);
		editor.commit();
	}

	/**
	 * Opens home when the value under index 0 parses to 1 or the value under index 4 is empty.
	 * Otherwise nothing happens here and the loading indicator stays visible.
	 */
	protected void showResult(Map<String, String> params, String message) {
		boolean charging = TextUtils.isEmpty(lookupParam(params, 4));
		boolean success = CardResources.parseInt(lookupParam(params, 0)) == 1;
		if (success || charging) {
			LoadingManager.getInstance().hide();
			openHome(lookupParam(params, 98), message, success, false);
		}
	}

	/**
	 * The error flag is always put. The message pair and the flag are added only when mgs is
	 * non-empty, so the home screen gets those three values together or not at all.
	 */
	protected final void openHome(String mgs, String message, boolean flag, boolean error) {
		Intent intent = new Intent(this, HomeActivity2.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(lookupText(160), error);
		if (!TextUtils.isEmpty(mgs)) {
			bundle.putString(lookupText(98), mgs);
			bundle.putString(lookupText(2), message);
			bundle.putBoolean(lookupText(0), flag);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Raw bytes are wrapped in a Packet and posted to the Dispatcher singleton; nothing is parsed
	 * here.
	 */
	@Override
	public void onPacket(byte[] data) {
		Dispatcher.getInstance().post(new Packet(data));
	}

	/**
	 * Handles commands echoed back through the CommandService. Consumed commands are ignored, and
	 * only type 70 is acted on, going to the same notice handling as in handleCommand.
	 */
	@Override
	public final void onReceiveCommand(Command command) {
		String commandName = lookupParam(command.getParams(), 22);
		if (command.isConsumed()) {
			return;
		}
		CommandType type = CommandType.fromName(commandName);
		if (type == null) {
			return;
		}
		switch (type.id) {
		case 70:
			onDismissCommand(command);
			break;
		default:
			break;
		}
	}

	/**
	 * Disconnects at once on the calling thread, then posts the toast with runOnUiThread so the
	 * method works from any thread.
	 */
	protected void onConnectError(Throwable error, final String mgs) {
		ProfileService.getInstance().disconnect();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(mgs);
			}
		});
	}

	@Override
	public final void onImageLoaded(int model, String url, String smallURL, Object data) {
		onBitmapLoaded(model, url, smallURL, (Bitmap) data);
	}

	/**
	 * Routes a command without children by its CommandType id. Most ids forward to an overridable
	 * hook and a few are handled inline. Ids 60 and 61 share one hook, and any id not listed only
	 * hides the loading indicator. Hooks such as onCommand37 are reachable only through
	 * dispatchCommand's children branch, not from here.
	 */
	protected void handleCommand(int id, Command command) {
		switch (id) {
		case 11:
			onJoinTableCommand(command);
			break;
		case 14:
			onNotifyCommand14(command);
			break;
		case 25:
			onCommand25(command);
			break;
		case 29:
			onCommand29(command);
			break;
		case 31:
			onConfigCommand(command);
			break;
		case 32: {
			Map<String, String> params = command.getParams();
			// Integer.parseInt throws when attribute 1 is missing or not a number. The token and
			// access key are stored before the status check, so they are overwritten even when the
			// reply reports failure.
			int status = Integer.parseInt(params.get(lookupText(1)));
			String message = lookupParam(params, 2);
			String sessionToken = lookupParam(params, 3);
			String accessKey = lookupParam(params, 199);
			AppSession.sessionToken = sessionToken;
			AppSession.accessKey = accessKey;
			// A non-zero status disconnects and sends the user back to login through restartApp.
			// Zero creates the profile on first use, merges these parameters into it and may open
			// home through showResult.
			if (status != 0) {
				LoadingManager.getInstance().hide();
				ProfileService.getInstance().disconnect();
				showToast(message);
				restartApp();
			} else {
				if (AppSession.profile == null) {
					AppSession.profile = new UserProfile();
				}
				AppSession.profile.update(params);
				showResult(params, message);
			}
			// Runs on both branches with "1"; logout and session errors send "0" instead.
			sendClearTask("1");
			break;
		}
		case 33: {
			LoadingManager.getInstance().hide();
			String code = lookupParam(command.getParams(), 1);
			// Only code "0" sends the message-84 request and restarts. Every code clears the
			// logged-in flag, resets the session and sends clear-task "0".
			if ("0".equals(code)) {
				ProfileService service = ProfileService.getInstance();
				Map<String, String> map = new HashMap<String, String>();
				map.put(AttrDatabase.getInstance().getName(22),
						ExtDatabase.getInstance().getName(84));
				service.send(map, false);
				restartApp();
			}
			loggedIn = false;
			resetSession();
			sendClearTask("0");
			break;
		}
		case 35:
			onCommand35(command);
			break;
		case 38:
			onCommand38(command);
			break;
		case 41:
			onCommand41(command);
			break;
		case 42:
			onCommand42(command);
			break;
		case 43:
			onToastCommand(command);
			break;
		case 46:
			// Only one popup at a time, and none while AppSession.popupDisabled is set. A command
			// that arrives meanwhile is dropped, not queued.
			if ((alertDialog != null && alertDialog.isShowing()) || AppSession.popupDisabled) {
				break;
			}
			alertDialog = new PopupMenuDialog(this, command, this, bitmapCache);
			alertDialog.show();
			GameEffects.playPopup();
			break;
		case 48: {
			LoadingManager.getInstance().hide();
			Map<String, String> callParams = command.getParams();
			String bankname = lookupParam(callParams, 93);
			// A missing value becomes an empty string. A present value is Codec-decoded, and the
			// bytes become a String in the platform default charset.
			bankname = bankname == null ? "" : new String(Codec.decode(bankname));
			String phone = lookupParam(callParams, 30);
			phone = phone == null ? "" : new String(Codec.decode(phone));
			// The SMS action gets the decoded phone and name and is handed to TaskRunner to run.
			SmsChargeAction caction = new SmsChargeAction(this);
			caction.setData(phone, bankname);
			TaskRunner.execute(caction);
			break;
		}
		case 51:
			onCommand51(command);
			break;
		case 52:
			onCommand52(command);
			break;
		case 55:
			onCommand55(command);
			break;
		case 56:
			onCommand56(command);
			break;
		case 58:
			onCommand58(command);
			break;
		case 60:
		case 61:
			onCommand60(command);
			break;
		case 62:
			onCommand62(command);
			break;
		case 63:
			onPlayerInfoCommand(command);
			break;
		case 66:
			onCommand66(command);
			break;
		case 67:
			onCommand67(command);
			break;
		case 69: {
			LoadingManager.getInstance().hide();
			// The address is captured for the dialog's action, which opens it with ACTION_VIEW.
			// startActivity does not set the navigating mark for VIEW intents.
			final String address = lookupParam(command.getParams(), 2);
			DialogUtils.showUpdate(address, new NoAction() {
				@Override
				public void action() {
					Uri uri = Uri.parse(address);
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			}, this);
			break;
		}
		case 70:
			onDismissCommand(command);
			break;
		case 71:
			LoadingManager.getInstance().hide();
			showToast(lookupParam(command.getParams(), 2));
			break;
		case 72:
			onCommand72(command);
			break;
		case 73:
			LoadingManager.getInstance().hide();
			showToast(lookupParam(command.getParams(), 2));
			break;
		case 74: {
			LoadingManager.getInstance().hide();
			Map<String, String> map = command.getParams();
			String callName = lookupParam(map, 31);
			String call_num = lookupParam(map, 32);
			// The call is placed only when a number is present. The name may be empty, and a
			// missing number shows the not-found toast.
			if (!TextUtils.isEmpty(call_num)) {
				CallHelper.call(this, call_num, callName);
			} else {
				showToast(getString(R.string.notfound_phone_number));
			}
			break;
		}
		case 75:
			showToast(lookupParam(command.getParams(), 2));
			break;
		case 86:
			onCommand86(command);
			break;
		case 105:
			showAlertDialog(command);
			break;
		case 111:
			onCommand111(command);
			break;
		case 119: {
			// The field is Codec-decoded and read as UTF-8 JSON. A non-zero code only shows its
			// message. Code 0 loads the notices, refreshes and pulses the badge once loading
			// finishes, and opens the notice popup at the notify button. Any decoding or JSON
			// error is silently dropped.
			String data = lookupParam(command.getParams(), 146);
			try {
				String json = new String(Codec.decode(data), "UTF-8");
				if (!TextUtils.isEmpty(json)) {
					JSONObject object = new JSONObject(json);
					int code = object.getInt(lookupText(1));
					String message = object.getString(lookupText(2));
					if (code != 0) {
						showToast(message);
					} else {
						JSONObject notices = object.getJSONObject(lookupText(146));
						NoticeManager.getInstance().load(notices, new NoAction() {
							@Override
							public void action() {
								updateNotifyBadge();
								animateNotifyButton();
							}
						});
						showAnchor(findViewById(R.id.v_notify_button), true);
					}
				}
			} catch (Exception e) {
			}
			break;
		}
		case 120:
			onCommand120(command);
			break;
		case 121: {
			Map<String, String> state = command.getParams();
			// These two values are read with literal keys rather than through lookupParam.
			ConnectionState.getInstance().connectionId = state.get("idconnection");
			ConnectionState.getInstance().heartbeat = state.get("heartbeat");
			// Branches on the state held by ConnectionState. State 0 and state 2 each hand it to
			// TaskRunner with a callback that wraps this activity; any other state does nothing.
			switch (ConnectionState.getInstance().state) {
			case 0:
				TaskRunner.onConnected(ConnectionState.getInstance(), new ConnectedCallback(this));
				break;
			case 2:
				TaskRunner.onShutdown(ConnectionState.getInstance(), new ShutdownCallback(this));
				break;
			default:
				break;
			}
			break;
		}
		default:
			LoadingManager.getInstance().hide();
			break;
		}
	}

	/**
	 * Push animations play when this screen opens another one, and pop animations play in
	 * onActivityResult when the other screen returns. Subclasses may swap them or clear
	 * enableTransition.
	 */
	protected int getPushEnterAnim() {
		return R.anim.slide_in_right;
	}

	protected int getPushExitAnim() {
		return R.anim.slide_out_left;
	}

	protected int getPopEnterAnim() {
		return R.anim.slide_in_left;
	}

	protected int getPopExitAnim() {
		return R.anim.slide_out_right;
	}

	/** Whether screen changes use the push/pop animations; a screen may turn it off. */
	protected boolean enableTransition = true;

	protected boolean useCustomAnim() {
		return enableTransition;
	}

	@Override
	public void startActivity(Intent intent) {
		// VIEW and DIAL intents do not set Application's navigating mark; every other action, a
		// null action included, does.
		boolean kill = !Intent.ACTION_VIEW.equals(intent.getAction())
				&& !Intent.ACTION_DIAL.equals(intent.getAction());
		if (kill) {
			Application.getInstance().markNavigating();
		}
		// Every launch uses startActivityForResult, so onActivityResult runs on return and can
		// play the pop animation and refresh the counters.
		startActivityForResult(intent, RequestCodeValue);
		if (useCustomAnim()) {
			TransitionHelper.apply(this, getPushEnterAnim(), getPushExitAnim());
		}
	}

	/**
	 * One request code for every startActivity call, so results are not told apart by it.
	 */
	private static final int RequestCodeValue = 1000;

	/**
	 * Runs whenever a screen launched from here returns. It replays the pop animation and
	 * refreshes the invite counter and notify badge, since either may have changed while the other
	 * screen was open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (useCustomAnim()) {
			TransitionHelper.apply(this, getPopEnterAnim(), getPopExitAnim());
		}
		updateCounter(ConfigStore.getInstance().getCount(), false);
		updateNotifyBadge();
	}

	/**
	 * The billing helper sees the result first. Only a result it does not handle goes to
	 * FragmentActivity's onActivityResult, which skips this class's override. Nothing happens when
	 * billing is off or the helper was never created.
	 */
	protected final void handleBillingResult(int requestCode, int resultCode, Intent data) {
		if (AppSession.iapEnabled && billingHelper != null
				&& !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onCommand66(Command command) {
	}

	public void onCommand37(Command command) {
	}

	public void onCommand38(Command command) {
	}

	protected void onCommand120(Command command) {
	}

	protected void onCommand122(Command command) {
		LoadingManager.getInstance().hide();
	}

	public void onCommand35(Command command) {
	}

	@Override
	public void onFlagChanged(boolean flag) {
	}

	@Override
	public void onEmpty() {
	}

	public void onCommand106(Command command) {
	}

	public void onCommand41(Command command) {
	}

	public void onCommand8(Command command) {
	}

	public void onCommand9(Command command) {
	}

	public void onCommand10(Command command) {
	}

	public void onCommand44(Command command) {
	}

	public void onCommand45(Command command) {
	}

	public void onCommand47(Command command) {
	}

	public void onCommand58(Command command) {
	}

	public void onCommand60(Command command) {
	}

	/**
	 * Default handling hides the loading indicator and toasts the message under index 2.
	 */
	public void onCommand62(Command command) {
		LoadingManager.getInstance().hide();
		showToast(lookupParam(command.getParams(), 2));
	}

	public void onCommand72(Command command) {
	}

	public void onCommand114(Command command) {
	}

	/**
	 * On the screen whose local class name equals Classes[0], the command is sent again through
	 * the CommandService after 400 ms instead of being shown. On any other screen it becomes a
	 * NoticeItem that is shown.
	 */
	public void onDismissCommand(Command command) {
		String name = getLocalClassName();
		boolean ignore = name != null
				&& name.equals(Classes[0]);
		if (ignore) {
			commandService.sendDelayed(command, 400);
		} else {
			NoticeItem item = new NoticeItem();
			item.parse(command);
			// A notice with no actions gets a single dismiss choice built from "0::" and the
			// dismiss label.
			if (TextUtils.isEmpty(item.actions)) {
				item.actions = new StringBuffer("0::").append(getString(R.string.dimiss)).toString();
			}
			// An unread notice is marked read, the badge refreshes once that completes, and an
			// existing anchor popup is refreshed straight away.
			if (item.unread) {
				NoticeManager.getInstance().markRead(item, new NoAction() {

					@Override
					public void action() {
						updateNotifyBadge();
					}
				});
				if (anchorPopup != null) {
					anchorPopup.refresh(true);
				}
			}
			showNotice(item);
		}
	}

	protected final void showAlertDialog(Command command) {
		String message = lookupParam(command.getParams(), 2);
		// Shows the message under index 2, titled with the app name, at level 5 with id -1. The
		// dismiss item added next carries no command, so choosing it sends nothing.
		MessageDialog dialog = new MessageDialog(this, getString(R.string.app_name), message, 5, -1L, this);
		dialog.show();
		dialog.addItem(new DialogItem(-1, 0, null, getString(R.string.dimiss)));
		GameEffects.playCongrats();
	}

	TutorialDialog tutorialDialog;

	@Override
	public void showNextAnchorDialog() {
		showNextAnchor(false);
	}

	/**
	 * Yes shows the next anchor immediately. No turns the tutorial off for this screen, closes the
	 * current anchor and sends a tutorial command with false.
	 */
	@Override
	public final void onEnterTutorial() {
		String msg = getString(R.string.qst_view_tutorial);
		String ok = getString(R.string.str_ok);
		String no = getString(R.string.str_no);
		new YesNoDialog(msg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextAnchorDialog();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View sv) {
				onTutorialToggle(false, getLocalClassName());
				sendTutorialCommand(false);
			}
		}, ok, no, this).show();
	}

	/**
	 * Each entry is removed before it is closed. onDialogDismissed may remove from the same list
	 * while this runs, and taking from the front each time keeps the loop correct either way.
	 */
	protected final void dismissDialogs() {
		List<ConfirmDialog> dialogs = activeDialogs;
		while (dialogs.size() > 0) {
			ConfirmDialog item = dialogs.remove(0);
			if (item != null && item.isShowing()) {
				item.close();
			}
		}
	}

	@Override
	public final Handler getUiHandler() {
		return this.handler;
	}

	@Override
	public final String getScreenName() {
		return getLocalClassName();
	}

	/**
	 * Compares only the size bits of screenLayout. Small means exactly SMALL, while large also
	 * covers XLARGE.
	 */
	public final boolean isSmallScreen() {
		return (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	public final boolean isLargeScreen() {
		return (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public final Context getContextValue() {
		return this;
	}

	@Override
	public final View getDecorView() {
		return getWindow().getDecorView();
	}

	@Override
	public final Activity getActivity() {
		return this;
	}

	public final Map<String, Bitmap> getBitmapCache() {
		return bitmapCache;
	}

	protected final SelectionItem createActionItem(int id, int titleId) {
		return new SelectionItem(id, getString(titleId));
	}

	/**
	 * Clears a key from both sets, so insertAnchor can queue it again and showNextAnchor will
	 * record it as shown again.
	 */
	private void removeAnchor(String key) {
		pendingAnchorKeys.remove(key);
		shownAnchorKeys.remove(key);
	}

	/**
	 * Drops the visible anchor, any delayed one and the whole queue. Shown keys are kept.
	 */
	public final void clearAnchors() {
		dismissAnchor(false);
		anchorQueue.clear();
		pendingAnchorKeys.clear();
	}

	/**
	 * lang is always saved. The locale switches only when lang differs from the configuration's
	 * current language. For example, a stored "en" on a "vi" configuration sets currentLanguage to
	 * "en", changes the default locale and base resources, and calls onLanguageChanged. With
	 * reload set, NoticeManager then gets 0 for "vi" and 1 for anything else. Any exception is
	 * swallowed.
	 */
	protected void setLanguage(String lang, boolean reload) {
		try {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"CommonPrefs", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("Language", lang);
			editor.commit();

			languageTag = languageCodes.get(lang);
			if (lang == null || !lang.equals(getResources().getConfiguration().locale.getLanguage())) {
				currentLanguage = lang;
				locale = new Locale(lang);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config,	getBaseContext().getResources().getDisplayMetrics());
				onLanguageChanged();
				if (reload) {
					NoticeManager.getInstance().setLanguage("vi".equals(currentLanguage) ? 0 : 1);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Safe to call before the layout is set or when it has no dark view; a null view is skipped.
	 */
	@Override
	public final void setDarkView(boolean isDark) {
		if (darkView != null) {
			darkView.setVisibility(isDark ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Each header button's click goes to a public method that a subclass can override without
	 * rebinding.
	 */
	protected void bindButtons() {
		bindClick(R.id.v_global_button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onGlobalClicked(v);
			}
		});
		bindClick(R.id.v_email_button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEmailClicked(v);
			}
		});
		bindClick(R.id.v_free_chip, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFreeChipClicked(v);
			}
		});
		bindClick(R.id.v_back_button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClicked(v);
			}
		});
		bindClick(R.id.v_notify_button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyClicked(v);
			}
		});
		bindClick(R.id.v_chat_button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChatClicked(v);
			}
		});
	}

	public void onGlobalClicked(View v) {
		ProfileService.getInstance().requestList(1, 0, 150);
	}

	public void onEmailClicked(View v) {
		Context ctx = v.getContext();
		Intent intent = new Intent(ctx, MailFragment.class);
		startActivity(intent);
	}

	/**
	 * Sends a one-entry request whose name is message 122, built the same way as requestCharge.
	 */
	public void onFreeChipClicked(View v) {
		ProfileService service = ProfileService.getInstance();
		Map<String, String> map = new HashMap<String, String>();
		map.put(AttrDatabase.getInstance().getName(22),
				ExtDatabase.getInstance().getName(122));
		service.send(map, true);
	}

	public void onBackClicked(View v) {
		finish();
	}

	public void onChatClicked(View v) {
		Context ctx = v.getContext();
		Intent intent = new Intent(ctx, HomeChatActivity.class);
		startActivity(intent);
	}

	public void settingClicked(View v) {
	}

	protected void openChat() {
		startActivity(new Intent(this, HomeChatActivity.class));
	}

	/**
	 * Zero or negative hides the counter; a positive size shows the number. With flag set it also
	 * plays animation 3 and the invite sound, as after a new configuration arrives in
	 * onConfigCommand.
	 */
	public final void updateCounter(int size, boolean flag) {
		if (counterInviteButton == null) {
			return;
		}
		if (size > 0) {
			counterInviteButton.setText(String.valueOf(size));
			counterInviteButton.setVisibility(View.VISIBLE);
			if (flag) {
				Animation animation = CardResources.loadAnimation(3);
				counterInviteButton.startAnimation(animation);
				GameEffects.playInvite();
			}
		} else {
			counterInviteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * A value of 0 hides the button but keeps its space. Otherwise the pulse plays only when the
	 * number changes from the button's text, where non-numeric text counts as 0. For example, text
	 * "3" with value 4 pulses, but value 3 again does not.
	 */
	protected void updateBadge(View parent, Button button, int value) {
		if (button == null) {
			return;
		}
		button.clearAnimation();
		if (value == 0) {
			button.setVisibility(View.INVISIBLE);
		} else {
			int shown = CardResources.parseInt(button.getText().toString(), 0);
			if (shown != value) {
				Animation animation = CardResources.loadAnimation(5);
				button.startAnimation(animation);
			}
			button.setVisibility(View.VISIBLE);
			button.setText(String.valueOf(value));
		}
	}

	private void animateNotifyButton() {
		if (notifyButton != null) {
			notifyButton.clearAnimation();
			notifyButton.startAnimation(CardResources.loadAnimation(5));
		}
	}

	private boolean created = false;

	/**
	 * Window features must be requested before initialize calls setContentView. Any Throwable
	 * during setup is swallowed, and created is set either way, so a saved state always records
	 * true once onCreate has run.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			initialize(savedInstanceState);
			initApp();
			try {
				applySettings();
			} catch (Exception e) {
			}
		} catch (Throwable unused) {
		}
		created = true;
	}

	protected void initApp() {
		// The second argument is false only for GameTableActivity and its subclasses.
		Application.registerActivity(this, !GameTableActivity.class.isInstance(this));
	}

	/**
	 * Claims the listener slot of each singleton for this activity. It runs in initialize and
	 * again on every resume.
	 */
	protected void registerListeners() {
		ProfileService.getInstance().setListener(this);
		LoadingManager.getInstance().attach(this);
		ImageCache.getInstance().setListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking is paired start and stop with the visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * The hook runs inside a catch so a failing subclass cannot abort resume. On API 19 and above
	 * the system bars are hidden straight away rather than after a delay.
	 */
	@Override
	protected final void onResume() {
		super.onResume();
		try {
			onResumeSetup();
		} catch (Throwable unused) {
		}
		if (Build.VERSION.SDK_INT >= 19) {
			applyImmersiveMode(true);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("activityCreated", created);
	}

	/**
	 * created is true whenever onCreate finished, so a restored instance always calls restartApp
	 * and goes back to login instead of rebuilding session state.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		boolean flag = savedInstanceState.getBoolean("activityCreated");
		if (flag) {
			restartApp();
		}
	}

	@Override
	protected final void onPause() {
		try {
			// Cleanup runs before super.onPause, and failures in it are ignored.
			onPauseCleanup();
		} catch (Throwable unused) {
		}
		super.onPause();
	}

	@Override
	protected final void onDestroy() {
		try {
			onDestroyCleanup();
		} catch (Throwable unused) {
		}
		super.onDestroy();
	}

	/**
	 * Back pops this screen's name only when it is on top. The finish that usually follows checks
	 * the top again and pops only if it still matches.
	 */
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK && !AppSession.screenStack.isEmpty()) {
			String top = AppSession.screenStack.peek();
			if (getLocalClassName().equals(top)) {
				AppSession.screenStack.pop();
			}
		}
		return super.onKeyDown(key, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Dropping the map lets unreferenced bitmaps be collected, and System.gc asks for a
		// collection.
		bitmapCache.clear();
		System.gc();
	}

	/**
	 * Only the first error restarts the app and shows the message on the UI thread. Every call,
	 * later ones included, sends clear-task "0" and disconnects.
	 */
	@Override
	public void onSessionError(final String message) {
		if (!reconnectHandled) {
			reconnectHandled = true;
			restartApp();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(message);
				}
			});
		}
		sendClearTask("0");
		Application.disconnect();
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// On API 19 and above, each finger lift re-hides the system bars after a delay, since
		// touching the screen can bring them back.
		if (action == MotionEvent.ACTION_UP && Build.VERSION.SDK_INT >= 19) {
			applyImmersiveMode(false);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Builds flags by API level: HIDE_NAVIGATION alone before 16, the stable fullscreen layout set
	 * from 16, plus IMMERSIVE from 19. With flag true they apply now. With false they are posted
	 * 1500 ms later on a new Handler tied to the calling thread's looper.
	 */
	protected void applyImmersiveMode(boolean flag) {
		if (Build.VERSION.SDK_INT >= 14) {
			int newUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			if (Build.VERSION.SDK_INT >= 16) {
				newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			if (Build.VERSION.SDK_INT >= 19) {
				newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
			}
			if (flag) {
				getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
			} else {
				final int uiOptions = newUiOptions;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						getWindow()
								.getDecorView()
								.setSystemUiVisibility(uiOptions);
					}
				}, 1500L);
			}
		}
	}

	/**
	 * Language last applied by setLanguage; onResumeSetup reapplies it on every resume.
	 */
	protected String currentLanguage = null;

	public void onToastCommand(Command command) {
		LoadingManager.getInstance().hide();
		Map<String, String> params = command.getParams();
		String value = lookupParam(params, 2);
		showToast(value);
	}

	public void onCommand86(Command command) {
	}

	public void onCommand111(Command command) {
	}

	/**
	 * Picks the presentation by notice type: 0 is a dialog, 1 a toast, 2 the dropdown bar (created
	 * on first use), 3 the marquee. For dialogs, level 0 gives a ChoiceDialog sized by the parsed
	 * choices. Other levels give a MessageDialog using the cached image if there is one. Otherwise
	 * it shows placeholder -1 while the image loads, or the level itself when there is no image
	 * URL.
	 */
	private void showNotice(NoticeItem item) {
		int type = item.type;
		int color = item.level;
		switch (type) {
		case 0:
			List<ChoiceItem> values = null;
			if (!TextUtils.isEmpty(item.actions)) {
				ChoiceParser parser = new ChoiceParser();
				parser.parse(item.actions);
				values = parser.getItems(true);
			}
			ConfirmDialog dialog;
			if (color == 0) {
				dialog = new ChoiceDialog(this, item.title, item.message,
						(values != null) ? values.size() : 0, item.id, this);
				dialog.show();
			} else {
				boolean valid = !TextUtils.isEmpty(item.imageUrl);
				if (valid && bitmapCache.containsKey(item.imageUrl)) {
					dialog = new MessageDialog(this, item.title, item.message,
							bitmapCache.get(item.imageUrl), item.id, this);
					dialog.show();
				} else {
					dialog = new MessageDialog(this, item.title, item.message,
							valid ? -1 : color, item.id, this);
					dialog.show();
					// dialogKeys links this dialog to its URL so onBitmapLoaded can set the image
					// once ImageCache delivers it.
					if (valid) {
						dialogKeys.put((MessageDialog) dialog, item.imageUrl);
						ImageCache.getInstance().load(item.imageUrl);
					}
				}
			}
			// Choices are added after show. Each choice's id fills both the first and second
			// DialogItem fields.
			if (values != null) {
				for (ChoiceItem choice : values) {
					DialogItem dialogItem = new DialogItem(choice.getId(),
							choice.getId(), choice.getData(), choice.getLabel());
					if (dialog instanceof ChoiceDialog) {
						((ChoiceDialog) dialog).addItem(dialogItem);
					} else {
						((MessageDialog) dialog).addItem(dialogItem);
					}
				}
			}
			switch (color) {
			case 3:
			case 4:// warning & hot
				GameEffects.playWarning();
				break;
			case 0:// normal
				GameEffects.playNotice();
				break;
			case 5:// congratulation
				GameEffects.playCongrats();
				break;
			default:
				break;
			}
			// Returns straight away after the sound; the other types break out to the end of the
			// method.
			return;
		case 1:
			showToast(item.message);
			break;
		case 2:
			if (dropdownView == null) {
				dropdownView = new DropdownView(this,
						(LinearLayout) findViewById(R.id.dropdown_layout_id),
						(TextView) findViewById(R.id.dropdown_hint),
						(ImageView) findViewById(R.id.dropdown_icon));
			}
			dropdownView.show(item);
			break;
		case 3:
			showMarquee(item);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing without the marquee view. When the surrounding layout exists, it is hidden
	 * again when the marquee finishes. The link button shows only for notices with a link, and its
	 * click opens that link through handleNotice.
	 */
	protected void showMarquee(final NoticeItem item) {
		final MarqueeTextView marquee = (MarqueeTextView) findViewById(R.id.ads_marquee_view);
		if (marquee == null) {
			return;
		}
		View view = findViewById(R.id.view_marqueue);
		marquee.setMarquee(item.message);
		marquee.start();
		marquee.setVisibility(View.VISIBLE);
		final View mview = findViewById(R.id.marqueue_layout);
		if (mview != null) {
			mview.setVisibility(View.VISIBLE);
			marquee.setMarqueeListener(new MarqueeListener() {
				@Override
				public void onMarqueeStart() {
				}

				@Override
				public void onMarqueeRepeat() {
				}

				@Override
				public void onMarqueeFinish() {
					mview.setVisibility(View.GONE);
				}
			});
		}
		if (view != null) {
			view.setVisibility(!TextUtils.isEmpty(item.link) ? View.VISIBLE
					: View.GONE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleNotice(item, false, false);
				}
			});
		}
	}

	/**
	 * Reads dtid from META-INF/app.properties on the class path and closes the stream even if
	 * loading fails. A missing file, a missing key or any error returns "1".
	 */
	protected final String loadAppDtid() {
		try {
			InputStream is = getClass().getClassLoader().getResourceAsStream(
					"META-INF/app.properties");
			if (is != null) {
				Properties props = new Properties();
				try {
					props.load(is);
				} finally {
					is.close();
				}
				return props.getProperty("dtid", "1");
			}
		} catch (Exception e) {
		}
		return "1";
	}

	/**
	 * Same lookup for spdi, with two fallbacks: a missing key returns getProperty's default, while
	 * a missing file or any error returns "12".
	 */
	protected final String loadAppSpdi() {
		try {
			InputStream is = getClass().getClassLoader().getResourceAsStream(
					"META-INF/app.properties");
			if (is != null) {
				Properties props = new Properties();
				try {
					props.load(is);
				} finally {
					is.close();
				}
				return props.getProperty("spdi", "ref2-dfge8l9cs4n8-154-d");
			}
		} catch (Exception e) {
		}
		return "12";
	}

	protected void dismissPopup() {
	}

	/**
	 * Pops this screen when it is on top and hides the loading indicator. Application is told only
	 * after super.finish has run.
	 */
	@Override
	public void finish() {
		if (!AppSession.screenStack.isEmpty()) {
			String top = AppSession.screenStack.peek();
			if (getLocalClassName().equals(top)) {
				AppSession.screenStack.pop();
			}
		}
		LoadingManager.getInstance().hide();
		super.finish();
		Application.getInstance().onActivityFinished(getLocalClassName());
	}

	/**
	 * Pops current when it is on top. If the new top is previous, that screen is still open and
	 * the intent is skipped; otherwise the intent, if any, is started to bring it back. For
	 * example, stack [Home, Room] with ("Room","Home",i) just finishes, and stack [Room] starts i
	 * first. On an empty stack nothing happens, not even finish.
	 */
	protected final void popScreen(String current, String previous, Intent intent) {
		if (AppSession.screenStack.size() > 0) {
			boolean start;
			if (current.equals(AppSession.screenStack.peek())) {
				AppSession.screenStack.pop();
				start = !(AppSession.screenStack.size() > 0
						&& previous.equals(AppSession.screenStack.peek()));
			} else {
				start = true;
			}
			if (start && intent != null) {
				startActivity(intent);
			}
			finish();
		}
	}

	public final boolean checkConnection() throws Exception {
		return connectToServer();
	}

	/**
	 * Only acts when some view has focus, and any failure is ignored.
	 */
	protected final void hideKeyboard() {
		try {
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Toasts only when the value under index 159 parses to 1. The androidToken message takes
	 * precedence over the iosToken one, and each goes through CardResources.decodeText. The effect
	 * plays in every case.
	 */
	public void onNotifyCommand14(Command command) {
		Map<String, String> map = command.getParams();
		String iosToken = lookupParam(map, 71);
		String androidToken = lookupParam(map, 124);
		String iosMessage = lookupParam(map, 73);
		String androidMessage = lookupParam(map, 72);
		int status = CardResources.parseInt(lookupParam(map, 159));
		boolean online = status == 1;
		if (online) {
			if (ValueChecker.hasValue(androidToken)) {
				showToast(CardResources.decodeText(androidMessage));
			} else if (ValueChecker.hasValue(iosToken)) {
				showToast(CardResources.decodeText(iosMessage));
			}
		}
		GameEffects.playEffect(false, true);
	}

	/**
	 * Sends name DARK-VIEW with v set to "true" or "false" through the CommandService.
	 */
	@Override
	public final void sendDarkViewCommand(boolean flag) {
		Command command = new Command();
		command.put("name", "DARK-VIEW");
		command.put("v", Boolean.toString(flag));
		commandService.send(command);
	}

	/**
	 * Caches the bitmap under smallURL and sets it on each waiting message dialog. It then
	 * refreshes an open anchor popup, calls onImageReady and updates an open command-46 popup.
	 * Null bitmaps are ignored, and an exception stops the remaining steps silently. Entries in
	 * dialogKeys are not removed here; onDialogDismissed does that.
	 */
	protected void onBitmapLoaded(int model, String smallURL, String bigURL,
			Bitmap bitmap) {
		if (bitmap != null) {
			try {
				bitmapCache.put(smallURL, bitmap);
				try {
					if (dialogKeys.containsValue(smallURL)) {
						for (MessageDialog dialog : dialogKeys.keySet()) {
							if (smallURL.equals(dialogKeys.get(dialog))) {
								dialog.setImage(bitmap);
							}
						}
					}
				} catch (Exception ee) {
				}
				if (anchorPopup != null && anchorPopup.isShowing()) {
					anchorPopup.refresh(false);
				}
				onImageReady(model, smallURL, bigURL, bitmap);
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.updateImage(smallURL, bitmap);
				}
			} catch (Exception e) {
			}
		}
	}

	protected void onImageReady(int model, String smallURL, String bigURL,
			Bitmap bitmap) {
	}

	public static void sendGameRequest(int game, int roomType, int table, int bet, int seat) {
		ProfileService.getInstance().requestTable(game, roomType, table, bet, seat, Integer.MIN_VALUE, null, true);
	}

	/**
	 * Tries the address saved under IP_CONNECTED, falling back to the ip_address string. If that
	 * is empty or connect does not return 1, each address from CardResources is tried in order,
	 * and the first that connects is saved for next time. The method never returns false: it
	 * returns true or throws.
	 */
	protected final boolean connectToServer() throws Exception {
		Application.disconnect();
		String address = getSharedPreferences("vn.gviet.apps.ionline", Context.MODE_PRIVATE).getString("IP_CONNECTED", "");
		if (TextUtils.isEmpty(address)) {
			address = null;
		}
		if (address == null) {
			address = getString(R.string.ip_address);
		}
		if (TextUtils.isEmpty(address) || ProfileService.getInstance().connect(address) != 1) {
			String[] array = CardResources.getServerAddresses(this);
			boolean flag = false;
			if (array != null) {
				for (int j = 0; j < array.length; j++) {
					if (ProfileService.getInstance().connect(array[j]) == 1) {
						String item = array[j];
						SharedPreferences.Editor editor = getSharedPreferences("vn.gviet.apps.ionline", Context.MODE_PRIVATE).edit();
						editor.putString("IP_CONNECTED", item);
						editor.commit();
						flag = true;
						break;
					}
				}
			}
			if (!flag) {
				throw new Exception("Socket error connect to server");
			}
		}
		return true;
	}

	/**
	 * Both initializers do nothing unless billing is enabled. They create and set up a fresh
	 * helper, this one with the caller's setup callback and the next with an empty one.
	 */
	protected final void initBilling(BillingSetup setup) {
		if (!AppSession.iapEnabled) {
			return;
		}
		billingHelper = new BillingHelper(this, "");
		billingHelper.init();
		billingHelper.startSetup(setup);
	}

	protected final void initBillingWithCallback() {
		if (!AppSession.iapEnabled) {
			return;
		}
		billingHelper = new BillingHelper(this, "");
		billingHelper.init();
		billingHelper.startSetup(new BillingSetup() {
			@Override
			public void onLoaded(BillingProduct product) {
			}
		});
	}

	/**
	 * Queries inventory only when billing is ready, the product is available and billingChecked is
	 * still false.
	 */
	protected final void startBillingFlow(BillingProduct product) {
		if (AppSession.iapEnabled && billingHelper != null && product != null
				&& product.isAvailable() && !billingChecked) {
			billingHelper.queryInventory(billingListener);
		}
	}

	/**
	 * Errors from dispose are ignored, and the helper is cleared either way so later calls see it
	 * as absent.
	 */
	protected final void releaseBilling() {
		if (!AppSession.iapEnabled || billingHelper == null) {
			return;
		}
		try {
			billingHelper.dispose();
		} catch (Exception e) {
		}
		billingHelper = null;
	}

	/**
	 * A command takes one of three paths. With no children it goes to handleCommand. With children
	 * and parameters it is routed by type to the hooks below, where ids 37 and 59 share one hook.
	 * With children but no parameters the children go to Application.dispatchCommands. An unknown
	 * command name is dropped on every path.
	 */
	@Override
	public final void dispatchCommand(Command command) {
		if (command == null) {
			return;
		}
		Map<String, String> params = command.getParams();
		Vector<Command> children = command.getChildren();
		if (children != null) {
			if (params != null) {
				CommandType type = CommandType.fromName(lookupParam(params, 22));
				if (type == null) {
					return;
				}
				switch (type.id) {
				case 8:
					onCommand8(command);
					break;
				case 9:
					onCommand9(command);
					break;
				case 10:
					onCommand10(command);
					break;
				case 27:
					onChargeCommand(command);
					break;
				case 36:
					onOpenListCommand(command);
					break;
				case 37:
				case 59:
					onCommand37(command);
					break;
				case 38:
					onCommand38(command);
					break;
				case 41:
					onCommand41(command);
					break;
				case 44:
					onCommand44(command);
					break;
				case 45:
					onCommand45(command);
					break;
				case 47:
					onCommand47(command);
					break;
				case 58:
					onCommand58(command);
					break;
				case 66:
					onCommand66(command);
					break;
				case 67:
					onCommand67(command);
					break;
				case 68:
					onCommand68(command);
					break;
				case 106:
					onCommand106(command);
					break;
				case 111:
					onCommand111(command);
					break;
				case 114:
					onCommand114(command);
					break;
				case 120:
					onCommand120(command);
					break;
				case 122:
					onCommand122(command);
					break;
				default:
					break;
				}
			} else {
				Application.dispatchCommands(children);
			}
		} else {
			CommandType type = CommandType.fromName(lookupParam(command.getParams(), 22));
			if (type != null) {
				handleCommand(type.id, command);
			}
		}
	}

	/**
	 * Looks up the anchor view by id and takes its text from string resource chId. These anchors
	 * are never priority, and show defaults to true.
	 */
	protected final void addAnchorById(String key, int anchorId, int chId) {
		addAnchorByIdWithFlag(key, anchorId, chId, true);
	}

	protected final void addAnchorByIdWithFlag(String key, int anchorId, int chId, boolean show) {
		View mview = findViewById(anchorId);
		AnchorItem item = new AnchorItem(key, false, mview, getString(chId));
		queueAnchor(item, show);
	}

	protected final void addAnchorWithView(String key, boolean priority, View mview, int chId) {
		AnchorItem item = new AnchorItem(key, priority, mview, getString(chId));
		queueAnchor(item, true);
	}

	private void insertAnchor(AnchorItem item, int position) {
		anchorQueue.add(position, item);
		pendingAnchorKeys.add(item.key);
	}

	/**
	 * A key is queued at most once: keys already shown for this screen, or already pending, are
	 * ignored. For example, queue [P1, P2, N1] plus a priority P3 becomes [P1, P2, P3, N1], while
	 * a non-priority N2 is appended at the end.
	 */
	private void queueAnchor(AnchorItem item, boolean show) {
		boolean shown = shownAnchorKeys.contains(item.key);
		if (shown) {
			return;
		}

		boolean isExist = pendingAnchorKeys.contains(item.key);
		if (isExist) {
			return;
		}
		try {
			if (item.priority) {
				// priority anchors go after the other priority anchors already queued
				Iterator<AnchorItem> iter = anchorQueue.iterator();
				int dialogOrder = 0;
				// Counts the leading run of priority items, and the first non-priority item ends
				// the count. An all-priority queue puts the new item at the end.
				while (iter.hasNext() && iter.next().priority) {
					dialogOrder++;
				}
				insertAnchor(item, dialogOrder);
			} else {
				anchorQueue.add(item);
				pendingAnchorKeys.add(item.key);
			}
			if (show) {
				showTutorialIfNeeded();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Anchors waiting to be shown, front first. Their keys are mirrored in pendingAnchorKeys.
	 */
	private List<AnchorItem> anchorQueue = new ArrayList<AnchorItem>();
	private View darkView;

	/**
	 * Takes anchors from the front and discards any whose view is missing or not visible, until
	 * one is accepted. Discarded keys leave the pending set without being marked shown, so they
	 * can be queued again.
	 */
	protected final void showNextAnchor(boolean delayed) {
		while (!anchorQueue.isEmpty()) {
			AnchorItem item = anchorQueue.remove(0);
			pendingAnchorKeys.remove(item.key);
			if (item.view != null && item.view.getVisibility() == View.VISIBLE) {
				if (tutorialDialog != null && tutorialDialog.isShowing()) {
					tutorialDialog.close();
				}
				String key = item.key;
				// The accepted key is saved together with every other shown key, comma-joined
				// under this screen's class name, so it is not offered again after a restart.
				// tutorialPrefs must already be set by loadTutorialState or onTutorialToggle.
				shownAnchorKeys.add(key);
				if (!shownAnchorKeys.isEmpty()) {
					StringBuffer buffer = new StringBuffer();
					int i = 0;
					Iterator<String> iter = shownAnchorKeys.iterator();
					int size = shownAnchorKeys.size();
					while (iter.hasNext()) {
						String anchor_key = iter.next();
						buffer.append(anchor_key);
						if (i < size - 1) {
							buffer.append(",");
						}
						i += 1;
					}

					SharedPreferences.Editor editor = tutorialPrefs.edit();
					editor.putString(getLocalClassName(), buffer.toString());
					editor.commit();
				}
				// When delayed, the anchor waits getAnchorDelay milliseconds in tutorialHandler
				// before its dialog opens; otherwise it opens at once.
				if (delayed) {
					Message message = Message.obtain();
					message.what = -1;
					message.obj = item;
					pendingMessage = message;
					tutorialHandler.sendMessageDelayed(message, getAnchorDelay());
				} else {
					tutorialDialog = new TutorialDialog(this, item);
					tutorialDialog.setListener(this);
					tutorialDialog.start();
				}
				break;
			}
		}
	}

	/**
	 * With lastPos, the anchor that was pending or on screen goes back to the front of the queue
	 * and leaves the shown set, though the saved preferences still list it until the set is saved
	 * again. Without lastPos it stays marked shown. The delayed message is always cancelled.
	 */
	protected final void dismissAnchor(boolean lastPos) {
		if (lastPos && tutorialHandler.hasMessages(-1)) {
			Message message = pendingMessage;
			if (message != null) {
				AnchorItem item = (AnchorItem) message.obj;
				if (item != null) {
					removeAnchor(item.key);
					insertAnchor(item, 0);
				}
			}
		}
		tutorialHandler.removeMessages(-1);
		if (tutorialDialog != null && tutorialDialog.isShowing()) {
			if (lastPos) {
				AnchorItem item = tutorialDialog.anchor;
				if (item != null) {
					removeAnchor(item.key);
					insertAnchor(item, 0);
				}
			}
			tutorialDialog.close();
		}
		pendingMessage = null;
	}

	/**
	 * Last delayed anchor message, kept so dismissAnchor can recover its AnchorItem. It is cleared
	 * when the message fires or is dismissed.
	 */
	Message pendingMessage = null;
	/**
	 * A message with what -1 is a delayed anchor, and hasMessages(-1) is how the other methods
	 * tell that one is waiting. When it fires, its TutorialDialog opens.
	 */
	private DelayedHandler<GameBaseActivity> tutorialHandler = new DelayedHandler<GameBaseActivity>(
			this) {
		@Override
		public void handleMessage(GameBaseActivity owner, Message msg) {
			switch (msg.what) {
			case -1:
				pendingMessage = null;
				tutorialDialog = new TutorialDialog(GameBaseActivity.this, (AnchorItem) msg.obj);
				tutorialDialog.setListener(GameBaseActivity.this);
				tutorialDialog.start();
				break;
			default:
				break;
			}
		}
	};

	public final void dismissAnchors() {
		dismissAnchor(false);
	}

	/**
	 * When card and SMS top-up are both off, an enabled billing path shows loading and starts a
	 * charge-info request. Otherwise ChargingActivity opens with the command attached. With all
	 * three off nothing opens, though loading is already hidden.
	 */
	public void onChargeCommand(Command command) {
		LoadingManager.getInstance().hide();
		applyConfig(command.getParams());
		if (!AppSession.cardChargeEnabled && !AppSession.smsChargeEnabled) {
			if (AppSession.iapEnabled) {
				LoadingManager.getInstance().show(true);
				PaymentRequest.request(this, new ChargeInfoCallback(this));
			}
		} else {
			Bundle b = new Bundle();
			b.putParcelable("command_obj_key", command);
			Intent intent = new Intent(this, ChargingActivity.class);
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	/**
	 * Only info type 0 opens ChargingActivity, carrying the JSON string. Any other type does
	 * nothing.
	 */
	protected void openCharging(ChargeInfo info, JSONArray array, String jsonObject) {
		boolean iapMobile = info.getType() == 0;
		if (iapMobile) {
			Bundle b = new Bundle();
			b.putString("json_iap_key", jsonObject);
			Intent intent = new Intent(this, ChargingActivity.class);
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	/**
	 * Null until loadTutorialState or onTutorialToggle assigns it. showNextAnchor writes through
	 * it, so one of those must run first.
	 */
	private SharedPreferences tutorialPrefs = null;
	private Set<String> shownAnchorKeys = new HashSet<String>();
	private Set<String> pendingAnchorKeys = new HashSet<String>();

	/**
	 * Replaces the shown set with the keys saved for this screen, so "a,b" gives {a, b}.
	 * onTutorialStart then lets the subclass queue anchors against that set.
	 */
	protected void loadTutorialState() {
		shownAnchorKeys.clear();
		tutorialPrefs = getSharedPreferences("tutorial_sharedpref",
				Context.MODE_PRIVATE);
		String records = tutorialPrefs.getString(getLocalClassName(), null);
		if (!TextUtils.isEmpty(records)) {
			String[] arr = records.split(",");
			for (String key : arr) {
				shownAnchorKeys.add(key);
			}
		}
		onTutorialStart();
	}

	public final void cacheImage(ImageResult result) {
		ImageCache.getInstance().put(result);
	}

	public void dropdownClicked(View view) {
		// The clicked view's tag must hold the NoticeItem; a view without one is ignored.
		NoticeItem item = (NoticeItem) view.getTag();
		if (item != null) {
			if (item.unread) {
				NoticeManager.getInstance().updateRead(item, false, new NoAction() {

					@Override
					public void action() {
						updateNotifyBadge();
					}
				});
				if (anchorPopup != null) {
					anchorPopup.refresh(false);
				}
			}
			handleNotice(item, true, false);
		}
	}

	public void notifyClicked(View view) {
		showAnchor(view, false);
	}

	/**
	 * If the popup is not open and notices exist, a new popup is placed at the view's centre in
	 * window coordinates. With no notices, a click shows the empty hint, while a server-triggered
	 * call (run) stays silent. If the popup is already open, only a server-triggered call
	 * refreshes it.
	 */
	private void showAnchor(View view, boolean run) {
		if (!isDialogShowing()) {
			if (NoticeManager.getInstance().hasNotices()) {
				dismissPopup();
				anchorPopup = new AnchorPopup(this, bitmapCache);
				int[] location = new int[2];
				view.getLocationInWindow(location);
				anchorPopup.setPosition(location[0] + view.getWidth() / 2, location[1]
						+ view.getHeight() / 2);
				anchorPopup.show();
				anchorPopup.setOnItemSelectedListener(new DialogSelectListener() {
					@Override
					public void onSelected(NoticeItem item) {
						handleNotice(item, false, true);
					}
				});
			} else if (!run) {
				showToast(getString(R.string.hint_notify_center_empty));
			}
		} else {
			if (run) {
				anchorPopup.refresh(true);
			}
		}
	}

	protected final void updateNotifyBadge() {
		if (notifyButton != null) {
			int count = NoticeManager.getInstance().getUnreadCount();
			notifyButton.setText(String.valueOf(count));
			// INVISIBLE rather than GONE keeps the layout from shifting when the count reaches
			// zero.
			notifyButton.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private void handleNotice(NoticeItem item, boolean isMail, boolean fromPopup) {
		try {
			String url = item.link;
			if (TextUtils.isEmpty(url)) {
				if (!fromPopup) {
					showNotice(item);
				}
			} else {
				String name = getLocalClassName();
				if (url.startsWith("http://")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
				} else if (url.equals("mail")) {
					openMail(item, isMail);
				} else if (url.equals("chat")) {
					if (!name.equals(HomeChatActivity.class.getSimpleName())) {
						openChat();
					}
				} else if (url.equals("news")) {
					if (!name.equals(RoomCategoryActivity.class.getSimpleName())) {
						Intent intent = new Intent(this, RoomCategoryActivity.class);
						intent.putExtra(lookupText(116), 0);
						intent.putExtra(lookupText(84), 1);
						intent.putExtra(lookupText(30), getString(R.string.charging_label));
						startActivity(intent);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Outside the mail flow, a notice that is not mail type 1 with an id opens the mail list,
	 * unless the current screen's name matches the mail screen. Otherwise the notice's request is
	 * sent to the server.
	 */
	protected void openMail(NoticeItem item, boolean isMail) {
		String name = getLocalClassName();
		int mailType = item.mailType;
		if (!isMail && (mailType != 1 || TextUtils.isEmpty(item.mailId))) {
			if (!name.equals(MailFragment.class.getSimpleName())) {
				startActivity(new Intent(this, MailFragment.class));
			}
		} else {
			ProfileService.getInstance().sendData(item.toRequest());
		}
	}

	@Override
	public void onClearTask() {
		finish();
	}

	protected final boolean isDialogShowing() {
		return anchorPopup != null && anchorPopup.isShowing();
	}

	@Override
	public void onTutorialChanged(boolean flag) {
	}

	/**
	 * Turning the tutorial on erases the saved anchor keys of every screen, not just this one, and
	 * starts the tutorial only when key names this screen. Turning it off closes the current
	 * anchor without putting it back in the queue.
	 */
	@Override
	public final void onTutorialToggle(boolean selected, String key) {
		tutorialEnabled = selected;
		if (selected) {
			shownAnchorKeys.clear();
			tutorialPrefs = getSharedPreferences("tutorial_sharedpref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = tutorialPrefs.edit();
			editor.clear();
			editor.commit();
			if (getLocalClassName().equals(key)) {
				showTutorialIfNeeded();
			}
		} else {
			dismissAnchor(false);
		}
	}

	/**
	 * Stops while the tutorial is disabled, while a tutorial dialog is showing, or while an anchor
	 * is scheduled. Otherwise it schedules the next anchor after the delay, when the display is at
	 * least as wide as it is tall.
	 */
	public void showTutorialIfNeeded() {
		if (!tutorialEnabled) {
			return;
		}
		if (tutorialDialog != null && tutorialDialog.isShowing()) {
			return;
		}
		if (tutorialHandler.hasMessages(-1)) {
			return;
		}
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// anchors are only shown in landscape
		if (wm.getDefaultDisplay().getWidth() >= wm.getDefaultDisplay().getHeight()) {
			showNextAnchor(true);
		}
	}

	boolean tutorialEnabled = true;

	/**
	 * Also updates the local flag, then sends name tutorial, v and this screen's class name
	 * through the CommandService.
	 */
	@Override
	public final void sendTutorialCommand(boolean flag) {
		tutorialEnabled = flag;
		Command command = new Command();
		command.put("name", "tutorial");
		command.put("v", Boolean.toString(flag));
		command.put("class_name", getLocalClassName());
		commandService.send(command);
	}

	@Override
	public void onSettingChanged(boolean flag) {
	}

	public void onCommand42(Command command) {
		LoadingManager.getInstance().hide();
		MailInfo request = new MailInfo();
		request.parse(command);
		showMailDialog(request);
	}

	protected final MailSendDialog showMailDialog(MailInfo request) {
		MailSendDialog dialog = new MailSendDialog(this, request);
		dialog.show();
		return dialog;
	}

	public void onCommand51(Command command) {
		LoadingManager.getInstance().hide();
	}

	public void onCommand52(Command command) {
		LoadingManager.getInstance().hide();
	}

	public void onCommand29(Command command) {
	}

	/**
	 * Builds a ConfigItem from the parameters. It is stored, and the invite counter animated, only
	 * when the status parses to 0; a missing status counts as -1.
	 */
	public void onConfigCommand(Command command) {
		Map<String, String> params = command.getParams();
		ConfigItem config = new ConfigItem();
		config.hotline = lookupParam(params, 87);
		config.header = lookupParam(params, 68);
		config.footer = lookupParam(params, 67);
		config.bestChoice = lookupParam(params, 92);
		config.type = CardResources.parseInt(
				lookupParam(params, 84), -1);
		int status = CardResources.parseInt(
				lookupParam(params, 1), -1);
		if (status == 0) {
			ConfigStore.getInstance().setConfig(config);
			updateCounter(ConfigStore.getInstance().getCount(), true);
		}
	}

	public void onCommand25(Command command) {
	}

	/**
	 * Status 1 opens a JoinDialog whose callback holds the parsed table fields, including the
	 * seat. Any other status opens the game screen for gameType: 0 and 7 share one screen, as do 8
	 * and 9. An unknown type only hides loading. The position extra is added only when present,
	 * and an unparsable value becomes -1.
	 */
	public void onJoinTableCommand(Command command) {
		Map<String, String> map = command.getParams();
		int gameType = CardResources.parseInt(lookupParam(map, 23));
		int roomType = CardResources.parseInt(lookupParam(map, 12));
		int tableId = CardResources.parseInt(lookupParam(map, 24));
		int betValue = CardResources.parseInt(lookupParam(map, 27));
		int seatIndex = CardResources.parseInt(lookupParam(map, 18));
		String status = lookupParam(map, 1);
		String position = lookupParam(map, 139);
		if (!TextUtils.isEmpty(status) && CardResources.parseInt(status) == 1) {
			new JoinDialog(this).open(new JoinTableCallback(this, gameType, roomType, tableId, betValue, seatIndex));
		} else {
			Intent intent = null;
			switch (gameType) {
			case 0:
				intent = new Intent(this, TlmnGameActivity.class);
				break;
			case 1:
				intent = new Intent(this, HolaScreen.class);
				break;
			case 2:
				intent = new Intent(this, XamGameActivity.class);
				break;
			case 3:
				intent = new Intent(this, MaubinhScreen2.class);
				break;
			case 4:
				intent = new Intent(this, HoldemScreen.class);
				break;
			case 5:
				intent = new Intent(this, XiDzachGameActivity.class);
				break;
			case 6:
				intent = new Intent(this, BaiCaoScreen.class);
				break;
			case 7:
				intent = new Intent(this, TlmnGameActivity.class);
				break;
			case 8:
				intent = new Intent(this, PokerTableScreen.class);
				break;
			case 9:
				intent = new Intent(this, PokerTableScreen.class);
				break;
			default:
				break;
			}
			LoadingManager.getInstance().hide();
			if (intent == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putParcelable("command_obj_key", command);
			bundle.putInt(lookupText(23), gameType);
			bundle.putInt(lookupText(12), roomType);
			bundle.putInt(lookupText(24), tableId);
			bundle.putInt(lookupText(27), betValue);
			if (!TextUtils.isEmpty(position)) {
				bundle.putInt(lookupText(139), CardResources.parseInt(position, -1));
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Room numbers are shown one-based: index 0 is formatted as 1.
	 */
	public final String formatRoomName(int index) {
		return CardResources.format(getString(R.string.room_formater),
				new Integer[] { Integer.valueOf(index + 1) });
	}

	/**
	 * Removes the dialog from both tracking collections, so later images are not pushed into a
	 * closed dialog.
	 */
	@Override
	public final void onDialogDismissed(ConfirmDialog dialog) {
		if (dialog instanceof MessageDialog) {
			dialogKeys.remove(dialog);
		}
		activeDialogs.remove(dialog);
	}

	/**
	 * Codec-decodes the selected item's command and sends it raw through ProfileService. Items
	 * without a command, like the dismiss item, send nothing.
	 */
	@Override
	public final void onDialogSelected(DialogItem item) {
		if (item == null) {
			return;
		}
		String command = item.command;
		if (!TextUtils.isEmpty(command)) {
			ProfileService.getInstance().sendData(Codec.decode(command));
		}
	}

	@Override
	public final void registerDialog(ConfirmDialog dialog) {
		activeDialogs.add(dialog);
	}

	@Override
	public void onErrorMessage(String mgs) {
		showToast(mgs);
		LoadingManager.getInstance().hide();
	}

	@Override
	public void onInfoMessage(String mgs) {
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	/**
	 * Handler returned by getUiHandler, built with this activity.
	 */
	protected Handler handler = new ActivityHandler(this, this);

	/**
	 * billingHelper is used without a null check, so one of the initBilling methods must have run
	 * first. The user name, or an empty string when there is no profile, is passed as the last
	 * argument.
	 */
	public final void sendInAppPurchase(String sku) {
		if (!AppSession.iapEnabled) {
			return;
		}
		String itemName = AppSession.profile != null ? AppSession.profile.userName : "";
		billingHelper.launchPurchaseFlow(this, sku, "inapp", billingResultListener, itemName);
	}

	protected BillingHelper billingHelper;

	/**
	 * Billing callbacks, each built with this activity. startBillingFlow passes billingListener
	 * and sendInAppPurchase passes billingResultListener.
	 */
	protected BillingListener billingListener = new InventoryQueryCallback(this);

	protected BillingStateListener billingStateListener = new BillingStateCallback(this);

	protected BillingPurchaseListener billingPurchaseListener = new PurchaseConsumeCallback(this);

	protected BillingResultListener billingResultListener = new PurchaseResultCallback(this);

	public void onOpenListCommand(Command command) {
		LoadingManager.getInstance().hide();
		Map<String, String> map = command.getParams();
		// Integer.parseInt throws when the attribute-84 value is missing or not a number, before
		// the list screen opens.
		int type = Integer.parseInt(map.get(lookupText(84)));
		String title = lookupParam(map, 30);
		Bundle b = new Bundle();
		b.putString(lookupText(30), title);
		b.putInt(lookupText(84), type);
		b.putParcelable("command_obj_key", command);
		Intent intent = new Intent(this, RoomCategoryActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * On status 0, the new display name is stored in AppSession and in the profile when there is
	 * one. The server message is toasted in every case.
	 */
	public final void onPlayerInfoCommand(Command command) {
		LoadingManager.getInstance().hide();
		Map<String, String> inMap = command.getParams();
		int status = CardResources.parseInt(
				lookupParam(inMap, 1));
		boolean ok = status == 0;
		if (ok) {
			AppSession.displayName = lookupParam(inMap, 6);
			if (AppSession.profile != null) {
				AppSession.profile.displayName = AppSession.displayName;
			}
		}
		showToast(lookupParam(inMap, 2));
	}

	/**
	 * On any screen other than the one named by Classes[0], this finishes every registered
	 * activity, sends CLEAR-TASK "0" and opens LoginActivity with flags that reuse an existing
	 * instance. On that screen it does nothing. An exception in the comparison counts as another
	 * screen.
	 */
	public final void restartApp() {
		boolean kill;
		String name = getLocalClassName();
		try {
			kill = !Classes[0].equals(name);
		} catch (Exception ee) {
			kill = true;
		}
		if (kill) {
			Application.finishAll();
			Command command = new Command();
			command.put("name", "CLEAR-TASK");
			command.put("cleartask", "0");
			commandService.send(command);
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		}
	}

	/**
	 * Clears notices, disconnects and restores session defaults. sortFlags becomes four flags with
	 * only the first set.
	 */
	protected void resetSession() {
		NoticeManager.getInstance().clear();
		Application.disconnect();
		AppSession.profile = null;
		AppSession.popupDisabled = false;
		AppSession.firstLogin = true;
		boolean[] flags = new boolean[4];
		flags[0] = true;
		AppSession.sortFlags = flags;
	}

	/**
	 * The name comes from attribute 22 and message 113. cleartask is "1" after a login reply, and
	 * "0" after logout or a session error.
	 */
	private void sendClearTask(String value) {
		Command command = new Command();
		command.put(lookupText(22), lookupMessage(113));
		command.put("cleartask", value);
		commandService.send(command);
	}

	public void onCommand56(Command command) {
		LoadingManager.getInstance().hide();
	}

	public void onCommand67(Command command) {
	}

	public void onCommand68(Command command) {
	}

	public void onCommand55(Command command) {
	}

	protected void addMoney(long money) {
	}

	protected void onPopupCommand(Command command) {
	}
}
