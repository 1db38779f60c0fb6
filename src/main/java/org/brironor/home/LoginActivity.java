/*
 * Runs the login screen: it restores saved credentials and the hotline, builds a two-page pager
 * (login and register), and starts either billing setup or a resource load when created. A
 * password login, a Facebook user or a registration each start a ConnectThread, and onPacket then
 * sends the request chosen by loginStage: 1 logs in, 2 registers and 3 sends a request carrying
 * accountId. Server replies come back through showResult, onCommand35 and onCommand72, and each
 * error path resets loginStage to 0. Every new request is started only while loginStage is 0.
 * SharedPreferences "app_info_preference" holds the saved account, the save flag and the hotline.
 */
package org.brironor.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.gamebai.danhbai.tienlen.miennam.R;
import com.google.android.gcm.GCMRegistrar;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.Application;
import org.brironor.base.GameBaseActivity;
import org.brironor.billing.iab.BillingProduct;
import org.brironor.cache.ServerCache;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.card.Command;
import org.brironor.handler.service.CampaignReceiver;
import org.brironor.listener.LoginListener;
import org.brironor.listener.RegisterListener;
import org.brironor.manager.SessionManager;
import org.brironor.model.LoginInfo;
import org.brironor.model.ServerInfo;
import org.brironor.service.ProfileService;
import org.brironor.session.AppSession;
import org.brironor.ui.BasePage;
import org.brironor.ui.LoginPage;
import org.brironor.ui.PageListener;
import org.brironor.ui.RegisterPage;
import org.brironor.utils.CardResources;
import org.brironor.utils.FileUtils;
import org.brironor.utils.ImageCache;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.ForgotPasswordDialog;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.utils.dialog.LoginDialog;
import org.brironor.utils.dialog.RegisterDialog;
import org.brironor.utils.call.CallHelper;

public class LoginActivity extends GameBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PageListener,
		LoginListener, RegisterListener {

	/**
	 * Bundle key under which onSaveInstanceState stores the enum name of facebookState.
	 */
	private final String pendingActionKey = "com.facebook.samples.hellofacebook:PendingAction";
	
	SharedPreferences prefs;

	View splashLayout;
	private UiLifecycleHelper facebookHelper;
	/**
	 * Request to send once connected: 0 while idle.
	 */
	int loginStage = 0;
	/**
	 * Pages keyed by page id (0 login, 1 register), filled by setupPages and walked by
	 * onLanguageChanged.
	 */
	SparseArray<BasePage> loginDelegates = new SparseArray<BasePage>(4);
	
	TextView hotlineText = null;

	BillingProduct billingState;

	private ConfirmDialog loginDialog;
	private String username;
	private String password;
	/**
	 * 0 for a username/password login, 1 for a Facebook login; showResult saves credentials only
	 * for 0, and stage 1 of onPacket passes it to the login call.
	 */
	private int loginType = 0;
	private String hotline = null;
	/**
	 * Set in showResult from param 0 (true when it parses to 1).
	 */
	private boolean needsVerify = false;

	/**
	 * Credentials of the account being registered: stage 2 of onPacket sends them, and onCommand35
	 * copies them into username/password when registration succeeds.
	 */
	private String pendingUsername;
	private String pendingPassword;
	/**
	 * Server id from the previous showResult; when a new id differs, the session and server cache
	 * are reset.
	 */
	private String lastServerId = null;
	/**
	 * Loaded from prefs (default true); when false, showResult stores empty credentials and the
	 * login dialog gets nulls.
	 */
	private boolean saveAccount = true;

	/**
	 * UTF-8 bytes of the Facebook user's JSON, sent with the stage-1 login and cleared right after
	 * so a later password login does not carry them.
	 */
	private byte[] facebookUserJson;

	String deviceModel;
	String deviceId;
	/**
	 * Filled in setupPages as the max and min of the display sides, so an 800x480 screen gives 800
	 * and 480 in either orientation.
	 */
	int screenLongSide;
	int screenShortSide;

	ViewPager viewPager;
	MailPagerAdapter pagerAdapter;
	CirclePageIndicator pageIndicator;

	/**
	 * Pending Facebook action, reset to NONE by onSessionStateChange and onFacebookUser and saved
	 * in onSaveInstanceState.
	 */
	PostMode facebookState = PostMode.NONE;

	private Session.StatusCallback sessionCallback = new SessionStatusCallback(this);

	/**
	 * Sent as the only payload of the stage-3 request in onPacket.
	 */
	String accountId;

	/**
	 * Lets onPageSelected skip clearAnchors on the first selection only.
	 */
	private boolean firstRun = true;

	// drops the pending Facebook action when the login is cancelled or the token is refreshed
	static void onSessionStateChange(LoginActivity activity, SessionState state, Exception exception) {
		// Cancel and authorization errors clear the action only when one is pending; a refreshed
		// token clears it in any case.
		if (activity.facebookState != PostMode.NONE
				&& (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			activity.facebookState = PostMode.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			activity.facebookState = PostMode.NONE;
		}
	}

	/**
	 * Loads credentials and the hotline, then compares the installed versionCode with the saved
	 * one: with saved 0 and versionCode 12, it deletes the external iOnline folder, clears the
	 * image cache and stores 12, so the next launch with 12 skips all of this.
	 */
	static void loadSettings(LoginActivity activity) {
		int versionCode = 0;
		activity.loadPreferences();
		activity.hotline = activity.prefs.getString("hotline_key", activity.getString(R.string.hotline));
		if (activity.hotlineText != null) {
			activity.hotlineText.setText(CardResources.format("Hotline: {0}", new String[]{activity.hotline}));
		}
		final SharedPreferences versionPrefs = activity.getSharedPreferences("iOnline", 0);
		final int savedVersion = versionPrefs.getInt("version_number", 0);
		// If the package lookup throws, versionCode stays 0, so the cleanup is skipped for any
		// saved value of 0 or more.
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		// the app was updated: drop the cached files
		if (versionCode > savedVersion) {
			final File cacheDir = new File(Environment.getExternalStorageDirectory(), "/iOnline/");
			// The folder is deleted only when external storage is mounted and the folder exists;
			// the image cache and stored version are updated either way.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && cacheDir.exists()) {
				FileUtils.delete(cacheDir);
			}
			ImageCache.getInstance().clear();
			final SharedPreferences.Editor editor = versionPrefs.edit();
			editor.putInt("version_number", versionCode);
			editor.commit();
		}
	}

	/**
	 * Wires the pager before the indicator, since setViewPager needs an adapter already set, then
	 * records device data, tries push registration and adds the login page (id 0) and the register
	 * page (id 1).
	 */
	static void setupPages(LoginActivity activity) {
		activity.pagerAdapter = new MailPagerAdapter(activity.getSupportFragmentManager());
		activity.viewPager = (ViewPager) activity.findViewById(R.id.pager);
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.pageIndicator = (CirclePageIndicator) activity.findViewById(R.id.indicator);
		activity.pageIndicator.setViewPager(activity.viewPager);
		activity.pageIndicator.setOnPageChangeListener(activity);
		activity.findViewById(R.id.call_hotline).setOnClickListener(activity);
		activity.deviceModel = Build.MODEL;
		activity.deviceId = CardResources.getDeviceId(activity);
		final Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		activity.screenLongSide = Math.max(display.getWidth(), display.getHeight());
		activity.screenShortSide = Math.min(display.getWidth(), display.getHeight());
		// Any failed check or registration error is swallowed, so the screen still builds on
		// devices without Google services.
		try {
			final int sdk = Build.VERSION.SDK_INT;
			if (sdk < 8) {
				throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + sdk + ")");
			}
			final PackageManager packageManager = activity.getPackageManager();
			try {
				packageManager.getPackageInfo("com.google.android.gsf", 0);
			} catch (PackageManager.NameNotFoundException e) {
				throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
			}
			GCMRegistrar.checkManifest(activity);
			GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
		} catch (Exception e) {
		}
		// Page ids match the loginDelegates keys; only the login page gets this activity as its
		// PageListener.
		final BasePage loginPage = new LoginPage();
		LoginPage.setLoginListener((LoginListener) activity);
		loginPage.setPageListener((PageListener) activity);
		loginPage.setOwner(activity);
		loginPage.setPageId(0);
		activity.pagerAdapter.addPage(loginPage);
		activity.loginDelegates.put(0, loginPage);
		final BasePage registerPage = new RegisterPage();
		((RegisterPage) registerPage).setRegisterListener((RegisterListener) activity);
		registerPage.setOwner(activity);
		registerPage.setPageId(1);
		activity.pagerAdapter.addPage(registerPage);
		activity.loginDelegates.put(1, registerPage);
	}
	
    @Override
	protected final void onLanguageChanged() {
		super.onLanguageChanged();
		// Walks by index with keyAt because SparseArray keys need not be contiguous.
		final int size = loginDelegates.size();
		for (int i = 0; i < size; i++) {
			final BasePage callback = loginDelegates.get(loginDelegates.keyAt(i));
			if ( callback != null ) {
				callback.updateLanguage();
			}
		}
	}

	/**
	 * When the splash is visible and activating is true, hides it 200 ms later through
	 * HideLoadingTask and returns before the tutorial check; otherwise hides it at once if visible
	 * and then checks the tutorial.
	 */
	private void hideSplash(boolean activating) {
		if ( isSplashVisible() ) {
	        if ( activating ) {
				// hide the splash after a short delay
				splashLayout.postDelayed(new HideLoadingTask(this), 200);
				return;
			}
			splashLayout.setVisibility(View.GONE);
		}
        
        showTutorialIfNeeded();
	}
	
	private boolean isSplashVisible() {
		return splashLayout != null && splashLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	protected final void onTutorialStart() {
		super.onTutorialStart();
		// The hotline anchor flag is true only once the splash is gone.
		addAnchorByIdWithFlag("account_callcs", R.id.call_hotline, R.string.account_callcs, !isSplashVisible());
		
        // Every page is activated, not just the current one.
        if (pagerAdapter != null) {
        	final int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                pagerAdapter.activatePage(i);
            }
        }
	}

	public static void noop() {
		// do nothing
	}

	/**
	 * Closes the active session only when it is open; initialize calls this so each launch begins
	 * without a Facebook session.
	 */
	private static void closeFacebookSession() {
		final Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			session.close();
		}
	}

	/**
	 * Empties the screen stack and registered activities so this screen is the only entry; used by
	 * both initialize and onResumeSetup.
	 */
	private void resetActivityStack() {
		AppSession.screenStack.clear();
		Application.getInstance();
		Application.clearActivities();
		AppSession.screenStack.push(getLocalClassName());
		Application.getInstance();
		Application.registerActivity(this, true);
	}

	@Override
	public final void onCommand72(Command command) {
		// Clears loading and the pending stage, then hands params 32 and 31 to CallHelper.call.
		LoadingManager.getInstance().hide();
		loginStage = 0;
		final Map<String, String> params = command.getParams();
		CallHelper.call(this, lookupParam(params, 32), lookupParam(params, 31));
	}

	@Override
	protected final int getPushEnterAnim() {
		return R.anim.alpha_in_right;
	}

	@Override
	protected final int getPushExitAnim() {
		return R.anim.alpha_out_left;
	}

	@Override
	protected final int getPopEnterAnim() {
		return R.anim.alpha_in_left;
	}

	@Override
	protected final int getPopExitAnim() {
		return R.anim.alpha_out_right;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.login;
	}

    @Override
	protected final void onResumeSetup() {
		super.onResumeSetup();

        resetActivityStack();

        if ( facebookHelper != null ) {
    		facebookHelper.onResume();
        }
        loadPreferences();
	}

	@Override
	protected final void onPauseCleanup() {
		super.onPauseCleanup();

		dismissDialog();

        if ( facebookHelper != null ) {
    		facebookHelper.onPause();
        }
	}

	@Override
	public final void onCommand35(Command command) {
		// Registration reply: param 1 is parsed as the result code and param 2 is shown as a
		// toast; only result 0 reopens the login dialog filled with the new account.
		loginStage = 0;
		LoadingManager.getInstance().hide();
		
		final Map<String, String> params = command.getParams();
		final int result = CardResources.parseInt(lookupParam(params, 1));
		final String message = lookupParam(params, 2);
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		
		if ( result == 0 ) {
			// fill the login dialog with the new account
			username = pendingUsername;
			password = pendingPassword;
			showLoginDialog();
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// clean up anchors
		if ( !firstRun ) {
			clearAnchors();
		} else {
			firstRun = false;
		}
		
		pagerAdapter.activatePage(position);
	}

	@Override
	protected final void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		// Order matters here: the Facebook helper is created before closeFacebookSession, and
		// prefs is assigned before anything reads it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        resetActivityStack();

		final SharedPreferences topupPrefs = getSharedPreferences("topupIAP", 0);
		AppSession.iapEnabled = topupPrefs.getBoolean("iap", false);

		// referal code
		CampaignReceiver.load(this);
		// If either campaign value is empty, both are replaced with the app's own values.
		if ( TextUtils.isEmpty(CampaignReceiver.dtid) || TextUtils.isEmpty(CampaignReceiver.spdi) ) {
			CampaignReceiver.dtid = loadAppDtid();
			CampaignReceiver.spdi = loadAppSpdi();
		}

        splashLayout = findViewById(R.id.splash_layout);
        
        hotlineText = (TextView) findViewById(R.id.hotline);
		
        // Created here; the lifecycle methods check it for null before forwarding.
        facebookHelper = new UiLifecycleHelper(this, sessionCallback);
		facebookHelper.onCreate(savedInstanceState);

		final String log = "facebook id: " + Session.getActiveSession().getApplicationId();
		
		// loadPreferences and showResult read prefs and need it set.
		prefs = getSharedPreferences("app_info_preference", Context.MODE_PRIVATE);
		
		closeFacebookSession();

		enableTransition = false;
		
    	// iapEnabled was read above from the "topupIAP" prefs; with it false, resources load
    	// without billing.
    	if ( AppSession.iapEnabled ) {
    		initBilling(new LoadListener(this));
        } else {
        	new ResourceLoadTask(this).execute();
        }
	}

	@Override
	public final void onFacebookUser(GraphUser user) {
		try {
			// Ignored while a request is pending, and any exception is swallowed; facebookState is
			// cleared in every case.
			if (user != null && loginStage == 0) {
				facebookUserJson = user.getInnerJSONObject().toString().getBytes("UTF-8");
				// connect to server
				loginType = 1;
				new ConnectThread(this, 1).start();
			}
		} catch (Exception e) {
		}
		facebookState = PostMode.NONE;
	}

	@Override
	public final void onLogin(String name, String pwd) {
		// Ignored unless idle; a direct call marks the login as password type 0.
		if (loginStage == 0) {
			username = name;
			password = pwd;
			loginType = 0;
			new ConnectThread(this, 1).start();
		}
	}

    @Override
	protected final void setLanguage(String languageTag, boolean bUpdateServer) {
    	// Always passes true to the base, whatever bUpdateServer holds.
    	super.setLanguage(languageTag, true);
	}

	@Override
	protected final void onConnectError(final Throwable e, final String errorContent) {
		// Resets the stage so a new login can start, and hides the splash after the delay.
		loginStage = 0;
		hideSplash(true);
		
		super.onConnectError(e, errorContent);
	}

	@Override
	protected final void showResult(Map<String, String> params, String rawData) {
		// isError is true when param 4 is empty.
		boolean isError = TextUtils.isEmpty(lookupParam(params, 4));
		needsVerify = CardResources.parseInt(lookupParam(params, 0)) == 1;

		// Only password logins are saved; with saveAccount false, empty strings overwrite the
		// stored account, so autoLogin later stays on the manual path.
		if ( loginType == 0 ) {
            // save the account of a password login
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("username_key", (saveAccount ? username : ""));
            editor.putString("passwoard_key", (saveAccount ? CardResources.encrypt(this, password) : ""));
            editor.commit();
		} 

		final String serverHotline = lookupParam(params, 97);

		// A server hotline replaces the stored one only when non-empty and different, and is
		// persisted so loadSettings shows it next launch.
		if ( !TextUtils.isEmpty(serverHotline) && !serverHotline.equals(hotline) ) {
			hotline = serverHotline; 
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("hotline_key", hotline);
            editor.commit();
            // update to UI
            hotlineText.setText(CardResources.format("Hotline: {0}", new String[]{serverHotline}));
		}

		String serverId = lookupParam(params, 35);
		ServerInfo.getInstance().serverId = serverId;
        // On the first login lastServerId is null, so the session is reset and the cache reloaded;
        // a later reply with the same id skips this.
        if ( TextUtils.isEmpty(lastServerId) || !lastServerId.equals(serverId) ) {
        	SessionManager.getInstance().reset();
        	ServerCache.getInstance().clear();
        	ServerCache.getInstance().load(this);

            lastServerId = serverId;
        }

        ServerCache.getInstance().setServerId(serverId);
        if (AppSession.loginInfo != null) {
            // The session id is read from the raw "sid" key, not through lookupParam.
            AppSession.loginInfo.sessionId = params.get("sid");
        }

        String agreement = lookupParam(params, 98);

		// Check user need verify account or not
        if ( needsVerify || isError ) {
        	LoadingManager.getInstance().hide();
        	openHome(agreement, lookupParam(params, 2), needsVerify, AppSession.loginInfo.loginType != 0);
        }
        
        // The billing flow starts after every result, whichever branch ran.
        startBillingFlow(billingState);
        
        dismissDialog();

		SessionManager.getInstance().refresh();
	}

	@Override
	public final void onPageViewReady(BasePage view, View anchor) {
	}

	@Override
	public final void onPageListReady(BasePage page_list, ListView listView) {
	}

	@Override
	public final void onPacket(byte[] data) {
		super.onPacket(data);
		// Stage 1 logs in through ProfileService.login and records a LoginInfo in AppSession;
		// stage 2 builds the registration map; stage 3 sends accountId; any other stage only hides
		// loading.
		switch (loginStage) {
		case 1: {
			final ProfileService service = ProfileService.getInstance();
			final String name = username;
			final String pwd = password;
			final String model = deviceModel;
			final String device = deviceId;
			final String registrationId = AppSession.registrationId;
			final String platform = getString(R.string.platform);
			final int longSide = screenLongSide;
			final int shortSide = screenShortSide;
			final String versionApp = getString(R.string.version_app);
			final String dtid = CampaignReceiver.dtid;
			final String spdi = CampaignReceiver.spdi;
			final String versionCode = getString(R.string.version_code);
			final int type = loginType;
			final String language = languageTag;
			final byte[] facebookData = facebookUserJson;
			getApplicationContext();
			service.login(name, pwd, model, device, registrationId, platform, longSide, shortSide, versionApp, dtid, spdi,
					versionCode, type, language, facebookData, null, "com.example.apps.game.activity");
			AppSession.loginInfo = new LoginInfo(loginType, username, password, deviceId, deviceModel,
					getString(R.string.platform), screenLongSide, screenShortSide, getString(R.string.version_app),
					CampaignReceiver.dtid, CampaignReceiver.spdi, getString(R.string.version_code), languageTag,
					facebookUserJson);
			facebookUserJson = null;
			break;
		}
		case 2: {
			final ProfileService service = ProfileService.getInstance();
			final String name = pendingUsername;
			final String pwd = pendingPassword;
			final String dtid = CampaignReceiver.dtid;
			final String language = languageTag;
			final String model = deviceModel;
			final String device = deviceId;
			final String platform = getString(R.string.platform);
			final int longSide = screenLongSide;
			final int shortSide = screenShortSide;
			final String versionApp = getString(R.string.version_app);
			final String spdi = CampaignReceiver.spdi;
			final String versionCode = getString(R.string.version_code);
			// Keys and values are looked up by index in AttrDatabase and ExtDatabase; the first
			// entry pairs AttrDatabase name 22 with an ExtDatabase name, as stage 3 does with a
			// different ExtDatabase index.
			final Map<String, String> request = new HashMap<>();
			request.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(35));
			request.put(AttrDatabase.getInstance().getName(35), name);
			request.put(AttrDatabase.getInstance().getName(19), pwd);
			request.put(AttrDatabase.getInstance().getName(117), dtid);
			request.put(AttrDatabase.getInstance().getName(123), language);
			request.put(AttrDatabase.getInstance().getName(119), model);
			request.put(AttrDatabase.getInstance().getName(148), device);
			request.put(AttrDatabase.getInstance().getName(118), platform);
			request.put(AttrDatabase.getInstance().getName(120), String.valueOf(longSide));
			request.put(AttrDatabase.getInstance().getName(121), String.valueOf(shortSide));
			request.put(AttrDatabase.getInstance().getName(83), versionApp);
			request.put(AttrDatabase.getInstance().getName(122), spdi);
			request.put(AttrDatabase.getInstance().getName(137), versionCode);
			request.put(AttrDatabase.getInstance().getName(170), String.valueOf(1));
			service.send(request, false);
			break;
		}
		case 3: {
			final ProfileService service = ProfileService.getInstance();
			final String account = accountId;
			final Map<String, String> request = new HashMap<>();
			request.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(72));
			request.put(AttrDatabase.getInstance().getName(35), account);
			service.send(request, false);
			break;
		}
		default:
			LoadingManager.getInstance().hide();
			break;
		}
	}

	/**
	 * saveAccount defaults to true; the password is decrypted only when a stored value exists,
	 * otherwise it keeps its previous value.
	 */
	final void loadPreferences() {
		saveAccount = prefs.getBoolean("save_account_key", true);

		username = prefs.getString("username_key", "");
		final String raw = prefs.getString("passwoard_key", "");
		if ( !TextUtils.isEmpty(raw) ) {
			password = CardResources.decrypt(this, raw);
		}
	}

	@Override
	protected final void resetSession() {
		super.resetSession();
        ImageCache.getInstance().clear();
	}

    @Override
	public final void onPageScrollStateChanged(int state) {
    }

	@Override
	public final void onErrorMessage(String profileId) {
		super.onErrorMessage(profileId);
		hideSplash(true);
	}
	
	@Override
	public final void onSessionError(String status) {
		super.onSessionError(status);
		loginStage = 0;
    	// Hides the splash at once, without the delay used for connect errors.
    	hideSplash(false);
	}
	
	@Override
	public final void onFlagChanged(boolean value) {
		loginStage = 0;
		// false closes an open Facebook session; the stage is reset either way.
		if (!value) {
			closeFacebookSession();
		}
	}

	@Override
	protected final void onDestroyCleanup() {
		super.onDestroyCleanup();
        if (facebookHelper != null) {
        	facebookHelper.onDestroy();
        }
        releaseBilling();
        
        // Runs after billing is released; this class's resetSession also clears the image cache.
        resetSession();
    }

    @Override
	public final void onClearTask() {
	}

	@Override
	public final void showTutorialIfNeeded() {
		// No tutorial while the login or register dialog is up.
		if (isLoginDialogShowing()) {
			return;
		}
		super.showTutorialIfNeeded();
	}

	final void dialHotline() {
		final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		boolean isReady = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;

		// TextUtils.isDigitsOnly returns true for "", so the empty check keeps a blank hotline
		// out; ACTION_DIAL opens the dialer with the number filled in rather than placing the
		// call.
		if ( isReady && !TextUtils.isEmpty(hotline) && TextUtils.isDigitsOnly(hotline) ) {
			// phone must have sim and hotline is a number
			final Intent call = new Intent(Intent.ACTION_DIAL);
			call.setData(Uri.parse("tel:" + hotline));
			startActivity(call);
		}
	}
	
	/**
	 * With a saved account, this logs in as type 0; otherwise it hides the splash at once and
	 * moves on to the tutorial check.
	 */
	public final void autoLogin() {
		if ( saveAccount && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) ) {
			onLogin(username, password);
		} else {
	    	hideSplash(false);
		}
	}

	private void showLoginDialog() {
		// Dismissing first keeps a single dialog in loginDialog; saved credentials are filled in
		// only when saveAccount is true.
		dismissDialog();

		loginDialog = new LoginDialog(this, this);
		((LoginDialog) loginDialog).setUsername(saveAccount ? username : null);
		((LoginDialog) loginDialog).setPassword(saveAccount ? password : null);
		((LoginDialog) loginDialog).setHotline(hotline);
		loginDialog.show();
		
		dismissAnchors();
	}

	private void dismissDialog() {
		if (isLoginDialogShowing()) {
			loginDialog.dismiss();
		}
	}
	
	private boolean isLoginDialogShowing() {
		return loginDialog != null && loginDialog.isShowing();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Billing gets the result before the Facebook helper, and the splash is hidden afterwards.
		handleBillingResult(requestCode, resultCode, data);
		facebookHelper.onActivityResult(requestCode, resultCode, data);
    	hideSplash(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_hotline:
			dialHotline();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration config) {
		super.onConfigurationChanged(config);
		// Reapplies the chosen locale so a configuration change does not revert the app's
		// language.
		if ( locale != null )
		{
			config.locale = locale;
			Locale.setDefault(locale);
	        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if ( facebookHelper != null ) {
			facebookHelper.onSaveInstanceState(outState);
	        outState.putString(pendingActionKey, facebookState.name());
		}
	}
	
	@Override
	public void onWidgetClickListener(View widget) {
		switch ( widget.getId() ) {
		case R.id.register_button:
			dismissDialog();
			// The register dialog reuses the loginDialog field, so dismissDialog and
			// isLoginDialogShowing also cover it.
			loginDialog = new RegisterDialog(this, this);
			((RegisterDialog) loginDialog).setHotline(hotline);
			loginDialog.show();
			
			dismissAnchors();
			break;
		case R.id.login_button:
			showLoginDialog();
			break;
		case R.id.forgot_pwd:
			final ForgotPasswordDialog forgot = new ForgotPasswordDialog(this);
			forgot.setListener(new ConnectCallback(this));
			forgot.show();
			break;
		case R.id.v_language:
        	// switching language
        	super.setLanguage("vi-VN".equals(languageTag) ? "en" : "vi", true);
			break;
		case R.id.call_hotline:
			dialHotline();
			break;
		}
	}

	@Override
	public final void onRegister(String newId, String newPass) {
		// Pending credentials are stored even while busy, but a connect starts only when the stage
		// is 0.
		pendingUsername = newId;
		pendingPassword = newPass;
		if ( loginStage == 0 ) {
			new ConnectThread(this, 2).start();
		}
	}
}
