/*
 * Runs the home screen of a card-game client. initialize binds the header, profile, shop and
 * game-icon views and sends a profile request. onCommand111 fills in money, VIP, avatar, level,
 * stars and up to four shop icons, and onCommand86 updates the mail and global badges. A click on
 * a game icon records its row, slot, view and drawable in shared fields, then animateIcons plays a
 * hide sequence that hands the action id to DelayedMessageCallback. On the next resume, those same
 * fields choose a return animation over the first-entry one. Static helpers take the activity
 * explicitly and use its package-visible fields.
 */
package org.brironor.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.base.Application;
import org.brironor.base.GameBaseActivity;
import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.handler.card.Command;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.service.ProfileService;
import org.brironor.session.AppSession;
import org.brironor.utils.CardResources;
import org.brironor.utils.GuideHelper;
import org.brironor.utils.ImageCache;
import org.brironor.utils.dialog.CommandDialog;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.CustomDialog;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.utils.dialog.FeedbackDialog;
import org.brironor.utils.dialog.LaunchNoticeDialog;
import org.brironor.utils.dialog.SaveAccountDialog;
import org.brironor.utils.sms.SmsSender;
import org.brironor.widget.MarqueeTextView;
import org.brironor.widget.ProgressWheel;
import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionListener;

public class HomeActivity2 extends GameBaseActivity implements SelectionListener, View.OnClickListener
{
	/**
	 * Holds the balance as a plain decimal string in its tag next to the formatted text, because
	 * addMoney reads the number back from the tag. Both must therefore be written through
	 * setMoneyText.
	 */
	private TextView moneyInfo;
	
	private ImageView vipIcon;
	private LinearLayout itemContainer;
	FrameLayout tempIconFrame;
	private ImageView tempIcon;
	private View clickedView;
	/**
	 * Item icons whose bitmap was not in bitmapCache when built. Each carries its image URL as
	 * tag. onBitmapLoaded removes an icon once its URL arrives, and onCommand111 clears the set
	 * whenever it rebuilds the items.
	 */
	private Set<ImageView> pendingImages = new HashSet<ImageView>(4);
	
	/**
	 * The one command dialog this screen keeps. A previous one still showing is dismissed before a
	 * new one replaces it.
	 */
	private CommandDialog confirmDialog;
	private Button emailCounter, globalCounter;
	
	private View headerFrame, bottomLayer, profileInfoFrame, emailFrame, freeChipFrame, backFrame, globalFrame, notifyFrame, chatFrame;
	
	private TextView levelName;
	private ImageView avatarButton;
	ProgressWheel cycleProgress;
	ImageView starLevel;

	/**
	 * Longer side of the display in pixels, so an x target of screenSize minus an icon's left edge
	 * puts the icon past the screen edge in either orientation.
	 */
	private int screenSize;

	Handler mainHandler = new RoomListHandler(this, this);
	/**
	 * Receives one Message per missing item image, with the image URL as obj.
	 */
	private Handler imageLoadHandler = new MessageHandler(this);

	@Override
	protected final int getLayoutId() 
	{
		return R.layout.home_layout;
	}

	@Override
	protected final void onResumeSetup() 
	{
		super.onResumeSetup();
		// Pending profile requests are cleared first, so the request below is sent from an empty
		// queue on every resume.
		ProfileService.getInstance().clearRequests();
		final ProfileService profileService = ProfileService.getInstance();
		final Map<String, String> params = new HashMap<String, String>();
		params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(111));
		profileService.send(params, false);
		playIntroAnimation();
	}
	
	@Override
	protected final void bindButtons() 
	{
		super.bindButtons();
		bindClick(R.id.victory_button, this);
		bindClick(R.id.left_bottom_menu, this);
		bindClick(R.id.profile_info_frame, this);
		bindClick(R.id.vat_pham_icon, this);
		bindClick(R.id.nap_gold_icon, this);
	}

	/**
	 * Only writes when moneyInfo is bound. The second formatMoney argument is true on screens that
	 * are not large.
	 */
	private void setMoneyText(long money) 
	{
		if (moneyInfo != null) 
		{
			moneyInfo.setTag(String.valueOf(money));
			moneyInfo.setText(CardResources.formatMoney(money, !isLargeScreen(), this));
		}
	}

	@Override
	protected final void addMoney(long money) 
	{
		super.addMoney(money);
		if (moneyInfo != null) 
		{
			// Adds to the number kept in the tag, not to the shown text: a tag of "1500" and money
			// 200 store and display 1700.
			setMoneyText(CardResources.parseLong((String) moneyInfo.getTag()) + money);
		}
	}

	@Override
	protected final void onPopupCommand(Command command) 
	{
		super.onPopupCommand(command);
		if (confirmDialog != null && confirmDialog.isShowing()) 
		{
			confirmDialog.dismiss();
		}
		confirmDialog = new CommandDialog(this, command);
		confirmDialog.show();
	}

	@Override
	protected final int getPushEnterAnim() 
	{
		return R.anim.alpha_in_right;
	}

	@Override
	protected final int getPushExitAnim() 
	{
		return R.anim.alpha_out_left;
	}

	@Override
	protected final int getPopEnterAnim() 
	{
		return R.anim.alpha_in_left;
	}

	@Override
	protected final int getPopExitAnim() 
	{
		return R.anim.alpha_out_right;
	}

	/*
	 * Animation
	 */
	private void playIntroAnimation() {
		try {
			// Header slides down from one of its own heights above to its place in 700 ms.
			final Animation headerAnim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
			headerAnim.setDuration(700);

			headerFrame.startAnimation(headerAnim);

			// One Animation instance, with its ShowIconsAnimationListener, is started on both the
			// profile frame and the bottom layer, which rise from one height below.
			final Animation bottomAnim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
			bottomAnim.setDuration(700);
			bottomAnim.setAnimationListener(new ShowIconsAnimationListener(this));

			profileInfoFrame.startAnimation(bottomAnim);
			bottomLayer.startAnimation(bottomAnim);

			// Six header icons drop in with start offsets of 0, 100, 200, 300, 400 and 500 ms, in
			// array order, with a mild overshoot.
			final View[] rightIcons = { backFrame, emailFrame, freeChipFrame, globalFrame, notifyFrame, chatFrame };
			int delay = 0;
			for (View v : rightIcons) {
				final Animation headerRightAnim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
				headerRightAnim.setDuration(700);
				headerRightAnim.setInterpolator(new OvershootInterpolator(.5f));
				headerRightAnim.setStartOffset(delay++ * 100);

				v.startAnimation(headerRightAnim);
			}


			// selectedSlot is still Integer.MIN_VALUE only until a game icon is clicked, so the
			// first-entry animation runs with nothing to restore. After a click, SHOW reverses the
			// hide played in onClick, and clickedView is then known to be set.
			animateIcons(selectedSlot == Integer.MIN_VALUE ? FISRT_ANIM_TYPE : SHOW_ANIM_TYPE,
					new ResumeServiceCallback(this));
			// The delayed resume runs only on the first resume of this instance.
			if (firstLaunch) {
				firstLaunch = false;
				// Posted on the inherited handler field, so ResumeServiceRunnable runs 2 s after
				// the first resume.
				handler.postDelayed(new ResumeServiceRunnable(this), 2000L);
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Reverse of the intro. Bottom parts sink one height in 450 ms and fillAfter keeps them there,
	 * while the header icons lift one height with the same 100 ms stagger.
	 */
	private void playExitAnimation() {
		try {
			final Animation bottomAnim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
			bottomAnim.setDuration(450);
			// One Animation instance with IconHideAnimationListener is shared by the bottom layer
			// and the profile frame.
			bottomAnim.setFillAfter(true);
			bottomAnim.setAnimationListener(new IconHideAnimationListener(this));

			bottomLayer.startAnimation(bottomAnim);
			profileInfoFrame.startAnimation(bottomAnim);

			final View[] rightIcons = { backFrame, emailFrame, freeChipFrame, globalFrame, notifyFrame, chatFrame };
			int delay = 0;
			for (View v : rightIcons) {
				final Animation headerRightAnim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
				headerRightAnim.setDuration(700);
				headerRightAnim.setInterpolator(new OvershootInterpolator(.5f));
				headerRightAnim.setStartOffset(delay++ * 100);

				v.startAnimation(headerRightAnim);
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Reads the "save_account_key" flag from the private "app_info_preference" store, treating an
	 * unset flag as true. SaveAccountListener receives the same preferences object so it can write
	 * the choice back.
	 */
	private void showSaveAccountDialog() {
		final SaveAccountDialog saveAccDialogBox = new SaveAccountDialog(this);
		final SharedPreferences pref = getSharedPreferences("app_info_preference",
				Context.MODE_PRIVATE);
		saveAccDialogBox.setSaveAccount(pref.getBoolean("save_account_key", true));
		saveAccDialogBox.setOnSaveListener(new SaveAccountListener(this, pref));

		saveAccDialogBox.show();
	}

	/*
	 * animation
	 */
	private static final byte SHOW_ANIM_TYPE = 0;
	/**
	 * Modes for animateIcons. FISRT_ANIM_TYPE skips the clicked-icon popup and slides every icon
	 * in from the right. SHOW and HIDE move icons in and out on both sides of the selected one.
	 */
	private static final byte HIDE_ANIM_TYPE = 1;
	private static final byte FISRT_ANIM_TYPE = 2;

	/**
	 * Index of the clicked icon within its row, 0 to 4 as set in onClick, or Integer.MIN_VALUE
	 * before any click.
	 */
	int selectedSlot = Integer.MIN_VALUE;
	/**
	 * Drawable shown in tempIcon during the popup. It is set together with clickedView in onClick.
	 */
	private int selectedIconRes = 0;
	/**
	 * Row of the clicked icon in iconGrid, 0 or 1. It defaults to 0.
	 */
	int selectedRow = 0;
	private boolean firstLaunch = true;
	int count = 0;
	/**
	 * Two rows of five icons built in initialize. It must be set before animateIcons or
	 * findSelectedIcon run.
	 */
	View[][] iconGrid = null;
	/**
	 * For SHOW and HIDE, a copy of the clicked icon is overlaid at its window position and scaled
	 * and faded, while the real icon stays hidden. Then every grid icon slides horizontally: in
	 * each row, icons before a pivot index go left and the rest go right. The pivot is the
	 * selected slot in the selected row and 2 in the other row. AnimationEndCallbackListener
	 * receives isHide and the callback.
	 */
	private void animateIcons(final byte type, final AvatarAnimationCallback callback) 
	{
		final boolean isHide = (type == HIDE_ANIM_TYPE);
		
		if (type != FISRT_ANIM_TYPE)
		{
			final int[] location = new int[2];
			// clickedView is non-null here because SHOW or HIDE only run after onClick has set
			// clickedView and selectedSlot together.
			clickedView.getLocationInWindow(location);
			tempIcon.setImageResource(selectedIconRes);

			// The overlay frame gets the clicked icon's size, and its margins are taken from the
			// icon's window coordinates.
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(clickedView.getWidth(), clickedView.getHeight());
			params.leftMargin = location[0];
			params.topMargin = location[1];
			tempIconFrame.setLayoutParams(params);

			final AnimationSet itemPopupAnim = new AnimationSet(true);
			itemPopupAnim.setFillAfter(true);
			itemPopupAnim.setAnimationListener(new AnimationEndCallbackListener(this, isHide, callback));

			final boolean showTransparent = isHide ? true : false;

			if (isHide) {
				new ScaleAnimation(1.0f, 4.0f, 1.0f, 4.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			} 
			else 
			{
				new ScaleAnimation(4.1f, 1.0f, 4.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			}
			// Hide grows the overlay from 1x to 4x around its centre, and show shrinks it from 4x
			// to 1x, over 500 ms.
			final ScaleAnimation scaleAnimation2 = new ScaleAnimation(isHide ? 1.0f : 4.0f, 
					isHide ? 4.0f : 1.0f, isHide ? 1.0f : 4.0f, isHide ? 4.0f : 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation2.setDuration(500);
			itemPopupAnim.addAnimation(scaleAnimation2);

			// Alpha goes from 1 to 0 when hiding and from 0 to 1 when showing, running in parallel
			// with the scale.
			final AlphaAnimation scaleAnimation3 = new AlphaAnimation(showTransparent ? 1.0f : 0.0f, 
					showTransparent ? 0.0f : 1.0f);
			scaleAnimation3.setDuration(500);
			itemPopupAnim.addAnimation(scaleAnimation3);

			tempIconFrame.setVisibility(View.VISIBLE);
			clickedView.setVisibility(View.INVISIBLE);
			tempIconFrame.startAnimation(itemPopupAnim);
			// Hiding also sends the header and bottom parts off-screen at the same time.
			if (type == HIDE_ANIM_TYPE)
			{
				playExitAnimation();
			}
		}
		
		final int selectedIdx = selectedSlot;
		final int rows = iconGrid.length;
		final int[] location = new int[2];
		for (int i = 0; i < rows; ++i) 
		{
			final View[] icons = iconGrid[i];
			// Rows other than the selected one split around index 2. For example, with selectedRow
			// 1 and slot 3, row 0 sends icons 0 and 1 left and icons 2 to 4 right.
			final int selectedIdxTemp = (i != selectedRow) ? 2 : selectedIdx;
			final int len = icons.length;
			// Count of icons from the pivot to the row end. It is used for the right-side hide
			// stagger.
			final int firstRowItems = len - selectedIdxTemp;
			int j = 0;
			for (View v : icons) 
			{
				v.getLocationInWindow(location);
				final Animation anim2;
				// first display: every icon slides in from the right
				if (type == FISRT_ANIM_TYPE) 
				{
					// Each icon starts just past the longer screen side and lands in place,
					// staggered 100 ms per index over 500 ms. j is incremented here, so j equals
					// len on a row's last icon.
					anim2 = new TranslateAnimation(screenSize - location[0], 0f, 0f, 0.0f);
					anim2.setInterpolator(new OvershootInterpolator(.5f));
					anim2.setStartOffset(j++ * 100);
					anim2.setDuration(500);

					// Only the last icon of the last row (row 1, icon 4) gets the listener, so the
					// callback runs once, after the final slide.
					if (i == rows - 1 && j == len) 
					{
						anim2.setAnimationListener(new AnimationCallbackListener(this, callback));
					}
				}
				else
				{
					// icons slide back in from both sides
					if (type == SHOW_ANIM_TYPE) 
					{
						// Left-going icons start at minus their width minus their x, fully past
						// the left edge. Icons nearest the pivot arrive first: with pivot 2,
						// offsets are 200, 100, 0, 100 and 200 ms for indices 0 to 4.
						anim2 = new TranslateAnimation(j < selectedIdxTemp ? -v.getWidth() - location[0] : screenSize - location[0], 0f, 0f, 0.0f);
						anim2.setStartOffset(j < selectedIdxTemp ? (selectedIdxTemp - j++) * 100 : (j++ - selectedIdxTemp) * 100);
						anim2.setDuration(200);
					}
					// icons slide out to both sides
					else
					{
						anim2 = new TranslateAnimation(0f, j < selectedIdxTemp ? -v.getWidth() - location[0] : screenSize - location[0], 0.0f, 0.0f);
						
						// The outermost icons leave first. With selected slot 1 in a row of five,
						// firstRowItems is 4, so index 0 gets 0 ms and indices 2, 3 and 4 get 200,
						// 100 and 0 ms.
						anim2.setStartOffset(j < selectedIdxTemp ? (j++) * 100 : (firstRowItems - j++) * 100);
						anim2.setDuration(200);
					}					
				    
				}
				anim2.setFillAfter(true);
				// j was already incremented, so j - 1 is this icon's index. Only the clicked icon
				// matches and stays invisible behind the overlay. In first-entry mode the pivot is
				// Integer.MIN_VALUE, so no icon matches.
				if (j - 1 == selectedIdxTemp && selectedRow == i) 
				{
					v.clearAnimation();
					v.setVisibility(View.INVISIBLE);
				}
				else 
				{
					v.setVisibility(View.VISIBLE);
					v.startAnimation(anim2);
				}
			}
		}
	}

	// Opens an "http://" link, or sends an SMS for a "sms://<number>:<text>" link
	static void openNotifyLink(HomeActivity2 activity, ConfirmDialog dialog, String link, boolean finish) {
		try {
			if (link.startsWith("http://")) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
			else {
				final int start = link.indexOf("sms://") + 6;
				final int separator = link.indexOf(":", start);
				if (start != 5 && separator != -1) {
					final String text = link.substring(separator + 1);
					SmsSender.send(activity, link.substring(start, separator), text);
				}
			}
			try {
				// IllegalArgumentException from dismiss is ignored, so the finish step still runs.
				dialog.dismiss();
			}
			catch (IllegalArgumentException e) {
			}
			if (finish) {
				activity.finish();
			}
		}
		catch (Exception e) {
		}
	}

	// Returns the icon at the selected row and slot, or null
	static View findSelectedIcon(HomeActivity2 activity) {
		final int rows = activity.iconGrid.length;
		for (int i = 0; i < rows; i++) {
			if (activity.selectedRow == i) {
				int j = 0;
				for (View v : activity.iconGrid[i]) {
					if (j++ == activity.selectedSlot) {
						return v;
					}
				}
			}
		}
		return null;
	}

	static String getNotifyText() {
		return lookupText(23);
	}

	static void requestExit(HomeActivity2 activity) {
		final ProfileService profileService = ProfileService.getInstance();
		final Map<String, String> params = new HashMap<String, String>();
		params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(33));
		profileService.send(params, true, true, true);
		// The exit request is sent before the application exits.
		Application.getInstance().exit();
	}

	@Override
	protected final void initialize(Bundle savedInstanceState) 
	{
		super.initialize(savedInstanceState);
		final WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		// The larger of width and height, so screenSize does not depend on orientation.
		screenSize = Math.max(d.getWidth(), d.getHeight());
		
		findViewById(R.id.charging_container).setOnClickListener(this);
		findViewById(R.id.buy_item_container).setOnClickListener(this);
		
		findViewById(R.id.v_poker_icon).setOnClickListener(this);
		findViewById(R.id.v_lieng_icon).setOnClickListener(this);
		findViewById(R.id.v_xam_icon).setOnClickListener(this);
		findViewById(R.id.v_mb_icon).setOnClickListener(this);
		findViewById(R.id.v_xdzach_icon).setOnClickListener(this);
		findViewById(R.id.v_tlmn_icon).setOnClickListener(this);
		findViewById(R.id.v_phom_icon).setOnClickListener(this);
		findViewById(R.id.v_xito_icon).setOnClickListener(this);
		findViewById(R.id.v_bc_icon).setOnClickListener(this);
		findViewById(R.id.v_chuong_icon).setOnClickListener(this);

		final Button km = (Button)findViewById(R.id.km_box);
		final String kmStr = AppSession.promoText;
		// A null or empty promo text hides the button with INVISIBLE, which keeps its layout
		// space.
		if(kmStr!=null && kmStr.length() > 0) {
			km.setText(kmStr);
			km.setVisibility(View.VISIBLE);
		}
		else {
			km.setVisibility(View.INVISIBLE);
		}

		vipIcon = (ImageView) findViewById(R.id.v_vip);

		tempIconFrame = (FrameLayout)findViewById(R.id.v_icon_temp);
		tempIcon = (ImageView)findViewById(R.id.icon_temp);

		profileInfoFrame = findViewById(R.id.profile_info_frame);
		itemContainer = (LinearLayout) findViewById(R.id.buy_item_container);

		emailCounter = (Button) findViewById(R.id.v_counter_email);
		globalCounter = (Button) findViewById(R.id.v_counter_global);

		headerFrame = findViewById(R.id.home_header_frame);
		bottomLayer = findViewById(R.id.bottom_layer);
		emailFrame = findViewById(R.id.email_frame);
		freeChipFrame = findViewById(R.id.free_chip);
		backFrame = findViewById(R.id.back_frame);
		globalFrame = findViewById(R.id.global_frame);
		notifyFrame = findViewById(R.id.notify_frame);
		chatFrame = findViewById(R.id.chat_frame);
	
		// The position of each view here must match the selectedSlot and selectedRow that onClick
		// assigns to its id, or the wrong icon is hidden during animations.
		iconGrid = new View[][] {
				new View[] { findViewById(R.id.v_xam_icon),
						findViewById(R.id.v_lieng_icon),
						findViewById(R.id.v_poker_icon),
						findViewById(R.id.v_mb_icon),
						findViewById(R.id.v_xdzach_icon) },
						new View[] { findViewById(R.id.v_tlmn_icon),
								findViewById(R.id.v_phom_icon),
								findViewById(R.id.v_xito_icon),
								findViewById(R.id.v_bc_icon),
								findViewById(R.id.v_chuong_icon) }
		};

		levelName = (TextView) findViewById(R.id.levelname);
		avatarButton = (ImageView) findViewById(R.id.avata_button);

		moneyInfo = (MarqueeTextView) findViewById(R.id.money_info);
		cycleProgress = (ProgressWheel) findViewById(R.id.cycel_progress);
		starLevel = (ImageView) findViewById(R.id.star_level);
		// The tag marks whether a star image is shown, and it starts as "false" until onCommand111
		// sets one.
		starLevel.setTag("false");
		final Bundle extras = getIntent().getExtras();

		if (extras != null) {
			final String command = extras.getString(lookupText(98));
			final String message = extras.getString(lookupText(2));
			final boolean logout = extras.getBoolean(lookupText(0), false);
			if (extras.getBoolean(lookupText(160), false)) {
				new LaunchNoticeDialog(this).show();
			}
			// The notice dialog appears only when a command string is present. Its extra button is
			// labelled for exit only when the logout flag is set, and it is made non-cancelable
			// when it is a CustomDialog.
			if (!TextUtils.isEmpty(command)) {
				final String logoutBtnText = logout ? getString(R.string.exits_label) : null;
				final ConfirmDialog dialog = DialogUtils.showDialog(getString(R.string.notify_label),
						message, new DialogCallback(this, command, logout),
						new DismissAndFinishCallback(this, logout), null, logoutBtnText, this);
				if (dialog instanceof CustomDialog) {
					((CustomDialog) dialog).setCancelable(false);
				}
			}
		}

		if (AppSession.avatarUrl != null) {
			// Starts loading the saved avatar early, so onBitmapLoaded can put it on avatarButton.
			ImageCache.getInstance().load(AppSession.avatarUrl);
		}

		final ProfileService profileService = ProfileService.getInstance();
		final Map<String, String> params = new HashMap<String, String>();
		params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(119));
		profileService.send(params, false);
	}

	@Override
	protected final void updateBadge(View view, Button button, int count) 
	{
		super.updateBadge(view, button, count);
	}

	@Override
	public final void onCommand86(Command com)
	{
		// A missing or non-numeric count becomes 0. Mail count from 125, global count from 127.
		final int messageCount = CardResources.parseInt(lookupParam(com.getParams(), 125), 0);
		super.updateBadge(emailFrame, emailCounter, messageCount);
		super.updateBadge(globalFrame, globalCounter, CardResources.parseInt(lookupParam(com.getParams(), 127), 0));
	}

	@Override
	public final void onCommand111(Command com) {
		final Map<String, String> params = com.getParams();

		final String money = lookupParam(params, 90);
		final String avataLink = lookupParam(params, 6);
		//Vip icon
		final String vipLevel = lookupParam(params, 173);
		// An absent VIP value leaves the icon as it was. A level that maps to -1 removes the icon
		// with GONE.
		if(!TextUtils.isEmpty(vipLevel)) {
			final int level = CardResources.getVipIconRes(CardResources.parseInt(vipLevel, 0));
			if(level == -1) {
				vipIcon.setVisibility(View.GONE);				
			}
			else {
				vipIcon.setImageResource(level);	
				vipIcon.setVisibility(View.VISIBLE);	
			}
		}

		// The avatar is reloaded only when the received link differs from the stored one, and the
		// stored link is updated first so onBitmapLoaded accepts the result.
		if (avataLink != null && !avataLink.equals(AppSession.avatarUrl)) {
			AppSession.avatarUrl = avataLink;
			ImageCache.getInstance().load(avataLink);
		}
		setMoneyText(CardResources.parseLong(money));

		final int progress = CardResources.parseInt(lookupParam(params, 96), 0);
		if (cycleProgress != null) {
			// Posted to the wheel, so the progress is applied from the view's message queue.
			cycleProgress.post(new ProgressRunnable(this, progress));
		}
		final String levelNameTxt = lookupParam(params, 130);
		//Set level
		if (levelName != null) {
			levelName.setText(levelNameTxt);
		}

		final int starText = CardResources.parseInt(lookupParam(params, 28), 0);
		if (starLevel != null) {
			final int resourceId = CardResources.getStarIconRes(starText);
			//Neu khong co sao
			if (resourceId == R.drawable.small_star_0) {
				starLevel.setTag("false");
				starLevel.setImageBitmap(null);
			}
			else {
				starLevel.setImageResource(resourceId);
				starLevel.setTag("true");
			}
		}

		//Get extra detail
		final Vector<Command> items = com.getChildren();
		// Old icons and pending loads are dropped before the item list is rebuilt.
		itemContainer.removeAllViews();
		pendingImages.clear();
		final int max = 4;
		int k = 0;
		if (items != null) {
			final boolean largeScreen= isLargeScreen();
			// At most 3 items appear on large screens, at natural size, and at most 4 on others,
			// as layx36 squares.
			final int itemMax = largeScreen ? 3 : max;
			final String buyItemAction = lookupMessage(87);
			for (Command c : items) {
				// k counts only added icons, so children whose action does not match the
				// lookupMessage(87) value do not use up a slot. Later children are skipped once k
				// reaches the limit.
				if (k < itemMax) {
					final Map<String, String> params1 = c.getParams();
					final String cm = lookupParam(params1, 22);
					if (buyItemAction.equals(cm)) {
						final String avatar = lookupParam(params1, 6);
						final ImageView icon = new ImageView(this);
						final Bitmap image = bitmapCache.get(avatar);
						if (image != null) {
							icon.setImageBitmap(image);
						}
						else {
							pendingImages.add(icon);
							final Message imgCommand = new Message();
							imgCommand.obj = avatar;
							imageLoadHandler.sendMessage(imgCommand);
						}
						// The tag is the URL that onBitmapLoaded matches against.
						icon.setTag(avatar);
						final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
								largeScreen ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) getResources().getDimension(R.dimen.layx36),
										largeScreen ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) getResources().getDimension(R.dimen.layx36));
						if (k != 0) {
							// Every icon after the first gets a layx5 left gap.
							itemParams.leftMargin = (int) getResources().getDimension(R.dimen.layx5);
						}
						itemContainer.addView(icon, k, itemParams);

						k++;
					}
				}
			}
		}

	}

	@Override
	public final void onItemSelected(final SelectionDialog container, final int index) {
		// These indices match the ids passed to createActionItem in onClick.
		switch (index) {
		case 0:
			settingsStore.show();
			break;
		case 2:
			GuideHelper.showGuide(getString(R.string.wap_title_rules), "dieu-khoan", this, this);
			break;
		case 3:
			final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://gameportal.example/"));
			startActivity(viewIntent);
			break;
		case 6:
			final FeedbackDialog feedbackDialog = new FeedbackDialog(this);
			feedbackDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onBitmapLoaded(int resId, String imageUrl, String extra, Bitmap bitmap) 
	{
		super.onBitmapLoaded(resId, imageUrl, extra, bitmap);
		// imageUrl must be non-null. The avatar is replaced only when a bitmap arrived for the
		// current avatar link.
		if (bitmap != null && imageUrl.equals(AppSession.avatarUrl))
		{
			avatarButton.setImageBitmap(bitmap);
		}
		if (!pendingImages.isEmpty())
		{
			final Iterator<ImageView> iter = pendingImages.iterator();
			while (iter.hasNext()) 
			{
				final ImageView v = iter.next();
				final String url = (String) v.getTag();
				// Each pending icon with this URL receives the bitmap and leaves the set, even
				// when the bitmap is null.
				if (imageUrl.equals(url)) 
				{
					v.setImageBitmap(bitmap);
					iter.remove();
				}
			}
		}
	}

	@Override
	protected final long getAnchorDelay() 
	{
		return 2000L;
	}

	@Override
	protected final void initApp() 
	{
		Application.getInstance();
		Application.registerActivity(this, false);
	}

	@Override
	protected final void onTutorialStart() 
	{
		super.onTutorialStart();
		// Each anchor ties a key to a view id and a string resource.
		addAnchorById("home_chat", R.id.chat_frame, R.string.home_chat);
		addAnchorById("home_nc", R.id.notify_frame, R.string.home_nc);
		addAnchorById("home_gc", R.id.global_frame, R.string.home_gc);
		addAnchorById("home_item_frame", R.id.buy_item_container, R.string.home_item_frame);
		addAnchorById("home_avatar", R.id.profile_info_frame, R.string.home_avatar);
		addAnchorById("home_money_frame", R.id.charging_container, R.string.home_money_frame);
	}

	@Override
	public final void showTutorialIfNeeded() 
	{
		// The tutorial is held back while any dialog is showing.
		if (!isDialogShowing()) 
		{
			super.showTutorialIfNeeded();
		}
	}

	@Override
	public void onBackClicked(View v) 
	{
		showSaveAccountDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// super is not called for back, so the default back handling is skipped and only the
		// save-account dialog appears.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			showSaveAccountDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) 
	{
		// Integer.MIN_VALUE marks that no game was chosen. Only the game-icon cases set animate.
		int actionId = Integer.MIN_VALUE;
		boolean animate = false;

		switch (v.getId()) 
		{
			case R.id.left_bottom_menu:
				// Thực hiện hiển thị các Item info
				final SelectionDialog dialog = new SelectionDialog(this, 1);
				dialog.setListener(this);
	
				// The ids 0, 6 and 2 come back as the index in onItemSelected.
				dialog.addItem(createActionItem(0, R.string.game_config));
				dialog.addItem(createActionItem(6, R.string.send_comment));
				dialog.addItem(createActionItem(2, R.string.wap_title_rules));
				dialog.show(v, false);
				break;
			
			case R.id.charging_container:
			case R.id.nap_gold_icon:
				requestCharge();
				break;
				
			case R.id.buy_item_container:
			case R.id.vat_pham_icon:
				// Both the shop area and its icon send the same list request.
				ProfileService.getInstance().requestList(3, 0, 150);
				break;
			
			case R.id.profile_info_frame:
				final Intent reqIntent5 = new Intent(v.getContext(), GameRoomActivity.class);
				reqIntent5.putExtra("addEventListener", true);
				startActivity(reqIntent5);
				break;
				
			case R.id.victory_button:
				final Intent viewIntent = new Intent(v.getContext(), GameRoomActivity.class);
				startActivity(viewIntent);
				break;
				
			// Each game case sets the action id, clickedView, row, slot and popup drawable
			// together, because animateIcons relies on all of them.
			case R.id.v_xam_icon:
				actionId = 2;
				animate = true;
				clickedView = v;
				selectedSlot = 0;
				selectedIconRes = R.drawable.x_xam;
				selectedRow = 0;
				break;
			case R.id.v_lieng_icon:
				actionId = 8;
				animate = true;
				clickedView = v;
				selectedSlot = 1;
				selectedIconRes = R.drawable.x_lieng;
				selectedRow = 0;
				break;
			case R.id.v_poker_icon:
				actionId = 9;
				animate = true;
				clickedView = v;
				selectedSlot = 2;
				selectedIconRes = R.drawable.x_poker;
				selectedRow = 0;
				break;
			case R.id.v_mb_icon:
				actionId = 3;
				animate = true;
				clickedView = v;
				selectedSlot = 3;
				selectedIconRes = R.drawable.x_mb;
				selectedRow = 0;
				break;
			case R.id.v_xdzach_icon:
				actionId = 5;
				animate = true;
				clickedView = v;
				selectedSlot = 4;
				selectedIconRes = R.drawable.x_dzach;
				selectedRow = 0;
				break;
			case R.id.v_tlmn_icon:
				actionId = 0;
				animate = true;
				clickedView = v;
				selectedSlot = 0;
				selectedIconRes = R.drawable.x_tlmn;
				selectedRow = 1;
				break;
			case R.id.v_phom_icon:
				actionId = 1;
				animate = true;
				clickedView = v;
				selectedSlot = 1;
				selectedIconRes = R.drawable.x_phom;
				selectedRow = 1;
				break;
			case R.id.v_xito_icon:
				actionId = 4;
				animate = true;
				clickedView = v;
				selectedSlot = 2;
				selectedIconRes = R.drawable.x_xito;
				selectedRow = 1;
				break;
			case R.id.v_bc_icon:
				actionId = 6;

				animate = true;
				clickedView = v;
				selectedSlot = 3;
				selectedIconRes = R.drawable.x_bc;
				selectedRow = 1;
				break;
			case R.id.v_chuong_icon:
				actionId = 7;

				animate = true;
				clickedView = v;
				selectedSlot = 4;
				selectedIconRes = R.drawable.x_cg;
				selectedRow = 1;
				break;
			default:
				break;
		}

		if (animate) 
		{
			// One HIDE sequence runs, and DelayedMessageCallback receives the chosen action id.
			animateIcons(HIDE_ANIM_TYPE, new DelayedMessageCallback(this, actionId));
		}
	}
}
