/*
 * Shows a user's profile in a read-only layout and, when isSelf is set, an edit layout that can be
 * opened, saved or abandoned. handleMessage fills both layouts from a parsed profile command and
 * keeps the editable fields in userInfo; collectInput rebuilds those fields from the edit widgets,
 * so confirmSaveChanges and handleBack can compare them. Small listener classes in this package
 * read the page's package-private fields (genders, genderInput, birthdayInput, phoneInput,
 * avatarView, rootLayout, progressWheel) and write back into them. setSelf must be called before
 * initView, since isSelf decides which controls are wired and whether avatar changes are animated.
 */
package org.brironor.ui;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.brironor.anim.FadeAnimation;
import org.brironor.session.AppSession;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.listener.AvatarClickListener;
import org.brironor.model.UserInfo;
import org.brironor.model.LoginInfo;
import org.brironor.service.ProfileService;
import org.brironor.utils.CardResources;
import org.brironor.utils.ImageCache;
import org.brironor.utils.dialog.ChangePasswordDialog;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.widget.ProgressWheel;
import org.brironor.widget.ViewUtils;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionItem;

public final class ProfileInfoPage extends BasePage implements View.OnClickListener {

    /**
     * Read by initView and setAvatar; false hides the editing controls and makes setAvatar replace
     * the image without animation or tags.
     */
    boolean isSelf = false;
    /**
     * Filled in initView; gender values are used as indexes into it.
     */
    String[] genders = null;
    /**
     * Baseline from the last profile message: editable fields plus account name and status. Change
     * detection compares against it, and updates take unchanged fields from it. Each profile
     * message replaces it with a new object.
     */
    UserInfo userInfo = new UserInfo();

    ImageView avatarView;
    ProgressWheel progressWheel;
    RelativeLayout rootLayout;
    private View infoLayout, editInfoLayout;
    private EditText statusInput;

    private TextView moneyText, levelText;
    private ImageView vipIcon, goldStarView;
    private TextView vipPointText, vipPointLabel;
    private TextView nameText, genderText, birthdayText, phoneText,
            addressText;

    private AvatarClickListener avatarClickListener;
    /**
     * Avatar url from the latest profile; onImageLoaded ignores any image whose url differs.
     */
    private String avatarKey;
    /**
     * Ready bitmaps by avatar url; while null, handleMessage neither shows nor loads an avatar.
     */
    private Map<String, Bitmap> avatarBitmaps;

    private EditText nameInput, addressInput;
    EditText phoneInput;
    TextView genderInput, birthdayInput;

    private View genderLayout, birthdayLayout;

    private Button changePasswordButton, editInfoButton, completeButton,
            cancelButton;

    private EditInfoCallback editInfoCallback;

    private void setMoney(long money) {
        // The raw amount is kept in the tag so addMoney can add to it without parsing the
        // formatted text.
        moneyText.setTag(String.valueOf(money));
        moneyText.setText(CardResources.formatMoney(money, false, appContext));
    }

    /**
     * Builds a UserInfo from the edit widgets only; nothing is read from the read-only rows.
     */
    final UserInfo collectInput() {
        UserInfo userInfo = new UserInfo();
        userInfo.fullName = nameInput.getText().toString();
        userInfo.phone = phoneInput.getText().toString();
        // Gender comes from the index string in the tag, written by GenderSelectionListener or
        // handleMessage, not from the shown text.
        userInfo.gender = CardResources.parseInt((String) genderInput.getTag(), 0);
        userInfo.address = addressInput.getText().toString();
        userInfo.birthday = birthdayInput.getText().toString();
        // Account name and status cannot be edited here, so they are copied from the baseline and
        // never count as changes.
        userInfo.accountName = this.userInfo.accountName;
        userInfo.status = this.userInfo.status;
        return userInfo;
    }

    /**
     * Returns true when the edits differ from the baseline and a save confirmation is shown, false
     * when nothing changed. The comparison uses the toString output of both objects.
     */
    final boolean confirmSaveChanges() {
        UserInfo userInfo = collectInput();
        if (!userInfo.toString().equals(this.userInfo.toString())) {
            DialogUtils.showConfirm(
                    getString(R.string.qst_save_info),
                    new ConfirmSendListener(this),
                    new DismissAndFinishListener(this), ownerActivity);
            return true;
        }
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.profile_info;
    }

    @Override
    public final void onImageLoaded(int accountId, String url, String
            actionUrl, Bitmap bitmap) {
        // Null bitmaps, and images for any url other than the current avatarKey, are ignored, so a
        // late load for an earlier profile cannot replace the avatar.
        if (bitmap != null) {
            if (url.equals(avatarKey)) {
                setAvatar(CardResources.createAvatarBitmap(bitmap), avatarKey);
            }
        }
    }

    /**
     * Does nothing until initView has bound moneyText. Example: tag "1500" and amount -200 give
     * setMoney(1300), which updates both the tag and the formatted text.
     */
    public final void addMoney(long amount) {
        if (moneyText != null) {
            String currentMoney = (String) moneyText.getTag();
            setMoney(CardResources.parseLong(currentMoney) + amount);
        }
    }

    /**
     * When isSelf is set, the view's default tag tracks the bitmap shown and the SELF_AVATAR_KEY
     * tag tracks its key. The first bitmap fades in, and later ones run a swap animation with two
     * temporary views in rootLayout.
     */
    public final void setAvatar(Bitmap bitmap, String key) {
        if (avatarView != null) {
            if (isSelf) {
                Bitmap oldBitmap = (Bitmap) avatarView.getTag();
                String oldKey = (String) avatarView.getTag(R.id.SELF_AVATAR_KEY);
                // A null key never matches, so it is never treated as already shown.
                if (key != null && key.equals(oldKey)) {
                    // We have already shown this avatar, do nothing
                    return;
                }
                // The key is recorded before any animation ends, so a repeated call with the same
                // key during a swap is ignored.
                avatarView.setTag(R.id.SELF_AVATAR_KEY, key);

                // Is this the first time?
                AvatarBitmapCallback callback = new AvatarBitmapCallback(this,
                        bitmap);
                // The default tag is written only by AvatarBitmapCallback.onEnd, so it is null
                // until the first avatar has been applied.
                if (oldBitmap == null) {
                    // Yes, set the avatar and just fade it in
                    callback.onEnd();
                    // The callback has already put the new bitmap on avatarView; the fade lasts
                    // 700 ms.
                    FadeAnimation animation = new FadeAnimation();
                    animation.setDuration(700);
                    avatarView.startAnimation(animation);
                } else {
                    // No, perform the swap animation
                    // Get the layout coordinate of avatarView (in rootLayout)
                    int[] location = new int[2];
                    // Only the vertical position is made relative to rootLayout: with root at y=80
                    // and avatar at y=200, topMargin is 120. The window x is used unchanged as
                    // leftMargin.
                    rootLayout.getLocationInWindow(location);
                    int rootY = location[1];
                    avatarView.getLocationInWindow(location);
                    location[1] -= rootY;

                    // Create the old image view
                    ImageView imageView = new ImageView(getActivity());
                    // The outgoing copy stays hidden until the incoming copy has finished;
                    // AvatarSwapAnimationListener then reveals it and starts animationSet.
                    imageView.setVisibility(View.INVISIBLE);
                    imageView.setImageBitmap(oldBitmap);

                    // Add to the layout
                    LayoutParams layoutParams = new LayoutParams(avatarView.getWidth(),
                            avatarView.getHeight());
                    layoutParams.leftMargin = location[0];
                    layoutParams.topMargin = location[1];
                    rootLayout.addView(imageView, layoutParams);

                    // Animate
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setInterpolator(new DecelerateInterpolator(2f));
                    // When the outgoing animation ends, this listener removes the copy from
                    // rootLayout through a posted runnable.
                    animationSet.setAnimationListener(new RemoveViewAnimationListener(this, imageView));
                    // Outgoing: turns half a turn counter-clockwise about its centre while sliding
                    // left by one and a half of its own widths, over 500 ms.
                    Animation rotation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotation.setDuration(500);
                    animationSet.addAnimation(rotation);
                    Animation position = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                    position.setDuration(500);
                    animationSet.addAnimation(position);

                    // Create the new image view
                    ImageView imageView2 = new ImageView(getActivity());
                    // The incoming copy is visible at once and covers avatarView, which still
                    // shows the old bitmap until the callback runs.
                    imageView2.setImageBitmap(bitmap);

                    // Add to layout
                    LayoutParams layoutParams2 = new LayoutParams(avatarView.getWidth(),
                            avatarView.getHeight());
                    layoutParams2.leftMargin = location[0];
                    layoutParams2.topMargin = location[1];
                    rootLayout.addView(imageView2, layoutParams2);

                    // Animate
                    AnimationSet animationSet2 = new AnimationSet(true);
                    animationSet2.setInterpolator(new DecelerateInterpolator(1.5f));
                    // Incoming: turns from 180 to 0 degrees while sliding in from 200 pixels to
                    // the right, also over 500 ms.
                    Animation rotation2 = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotation2.setDuration(500);
                    animationSet2.addAnimation(rotation2);
                    Animation position2 = new TranslateAnimation(200, 0, 0, 0);
                    position2.setDuration(500);
                    animationSet2.addAnimation(position2);
                    // The two halves run one after the other: the outgoing animation starts only
                    // from this listener's onAnimationEnd.
                    animationSet2.setAnimationListener(new AvatarSwapAnimationListener(this, callback, imageView, animationSet, imageView2));
                    imageView2.startAnimation(animationSet2);
                }
            } else {
                // Not self, just use the new avatar
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void initView(View view) {
        // Loaded first, because handleMessage and the gender dialog index into it; the dialog uses
        // indexes 0 to 2.
        genders = getResources().getStringArray(R.array.gender_str_arry);
        rootLayout = (RelativeLayout) view.findViewById(R.id.info_root_layout);
        infoLayout = view.findViewById(R.id.view_info_layout);
        statusInput = (EditText) view.findViewById(R.id.txt_status);
        moneyText = (TextView) view.findViewById(R.id.txt_money);
        levelText = (TextView) view.findViewById(R.id.txt_typeOf_level);
        avatarView = (ImageView) view.findViewById(R.id.img_avatar);
        vipIcon = (ImageView) view.findViewById(R.id.v_vip);
        vipPointText = (TextView) view.findViewById(R.id.v_vippoint);
        vipPointLabel = (TextView) view.findViewById(R.id.v_vippoint_label);
        goldStarView = (ImageView) view.findViewById(R.id.v_gold_star);
        nameText = (TextView) view.findViewById(R.id.txt_fullname);
        genderText = (TextView) view.findViewById(R.id.txt_gender);
        birthdayText = (TextView) view.findViewById(R.id.txt_birthday);
        phoneText = (TextView) view.findViewById(R.id.txt_phone);
        addressText = (TextView) view.findViewById(R.id.txt_address);
        progressWheel = (ProgressWheel) view
                .findViewById(R.id.cycel_progress);
        changePasswordButton = (Button) view
                .findViewById(R.id.change_password);
        editInfoButton = (Button) view.findViewById(R.id.edit_info);
        // isSelf is read here, so setSelf must run before initView.
        if (isSelf) {
            LoginInfo loginInfo = AppSession.loginInfo;
            // The password button is shown only when no login info is loaded or its type is 0.
            if (loginInfo != null && loginInfo.loginType != 0) {
                changePasswordButton.setVisibility(View.GONE);
            } else {
                ViewUtils.bindClick(changePasswordButton, this);
            }
            ViewUtils.bindClick(editInfoButton, this);
            // The avatar frame is clickable only when isSelf is set.
            view.findViewById(R.id.avatar_frame).setOnClickListener(this);
        } else {
            changePasswordButton.setVisibility(View.GONE);
            editInfoButton.setVisibility(View.GONE);
            // The status field is read-only when isSelf is not set.
            statusInput.setEnabled(false);
            statusInput.setFocusable(false);
        }
        view.findViewById(R.id.v_edit_pen).setVisibility(isSelf ? View.VISIBLE : View.GONE);
        setupEditText(statusInput);

        nameInput = (EditText) view.findViewById(R.id.edit_input_uname);
        addressInput = (EditText) view.findViewById(R.id.edit_input_address);
        phoneInput = (EditText) view.findViewById(R.id.edit_input_phone);
        genderLayout = view.findViewById(R.id.edit_gender_layout);
        birthdayLayout = view.findViewById(R.id.edit_birthday_layout);
        genderInput = (TextView) view.findViewById(R.id.edit_input_gender);
        // Default index, so collectInput has a tag to parse before any profile arrives.
        genderInput.setTag(String.valueOf(0));
        birthdayInput = (TextView) view.findViewById(R.id.edit_input_birthday);
        cancelButton = (Button) view.findViewById(R.id.change_cancel);
        completeButton = (Button) view.findViewById(R.id.edit_compleate);
        editInfoLayout = view.findViewById(R.id.edit_info_layout);
        ViewUtils.bindClick(cancelButton, this);
        ViewUtils.bindClick(completeButton, this);

        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        // This Calendar in birthdayLayout's tag is the one birthday value that changes.
        // handleMessage sets it from the parsed birthday, onClick opens the picker at it, and
        // BirthdayDateSetListener writes the picked date back into it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 0, 1);
        birthdayLayout.setTag(calendar);
    }

    public final void setAvatarBitmaps(Map<String, Bitmap> avatarBitmaps) {
        this.avatarBitmaps = avatarBitmaps;
    }

    @Override
    public final void handleMessage(CommandMessage message) {
        int type = message.what;
        // Message 56 carries a profile Command; the steps below refresh both layouts from it.
        if (type == 56) {
            Command command = (Command) message.obj;
            final UserInfo userInfo = new UserInfo();
            userInfo.parse(command);
            // avatarKey is set before any image load starts, so onImageLoaded can match against
            // it.
            avatarKey = userInfo.avatar;

            // Only the editable fields, account name and status are kept. Money, level, VIP and
            // avatar are shown but not stored, so they play no part in change detection or
            // updates.
            UserInfo cachedInfo = new UserInfo();
            cachedInfo.fullName = userInfo.fullName;
            cachedInfo.phone = userInfo.phone;
            cachedInfo.birthday = userInfo.birthday;
            cachedInfo.gender = userInfo.gender;
            cachedInfo.address = userInfo.address;
            cachedInfo.accountName = userInfo.accountName;
            cachedInfo.status = userInfo.status;
            this.userInfo = cachedInfo;
            // Each row pairs a dimmer label colour with the value. When the value is empty, only
            // the label is shown and the edit field keeps whatever text it had.
            if (!TextUtils.isEmpty(userInfo.fullName)) {
                nameText.setText(Html
                        .fromHtml("<font color=\"#ffffffcc\">"
                                + getText(R.string.info_username)
                                + "</font><font color=\"#ffffff\">"
                                + userInfo.fullName + "</font>"));

                nameInput.setText(userInfo.fullName);

            } else
                nameText.setText(Html.fromHtml("<font color=\"#ffffffcc\">"
                        + getText(R.string.info_username) + "</font>"));
            long money = CardResources.parseLong(userInfo.money);
            setMoney(money);
            genderText.setText(Html
                    .fromHtml("<font color=\"#ffffffcc\">"
                            + getText(R.string.info_genderer)
                            + "</font><font color=\"#ffffff\">"
                            + genders[userInfo.gender] + "</font>"));
            // userInfo.gender is used as an index, so it must lie within genders; the tag gets the
            // same index as a string for collectInput.
            genderInput.setText(genders[userInfo.gender]);
            genderInput.setTag(String.valueOf(userInfo.gender));
            if (!TextUtils.isEmpty(userInfo.address)) {
                addressText.setText(Html
                        .fromHtml("<font color=\"#ffffffcc\">"
                                + getText(R.string.info_address)
                                + "</font><font color=\"#ffffff\">"
                                + userInfo.address + "</font>"));

                addressInput.setText(userInfo.address);
            } else
                addressText.setText(Html.fromHtml("<font color=\"#ffffffcc\">"
                        + getText(R.string.info_address) + "</font>"));
            // An empty birthday leaves the row, the edit field and the calendar untouched.
            if (!TextUtils.isEmpty(userInfo.birthday)) {
                birthdayText.setText(Html
                        .fromHtml("<font color=\"#ffffffcc\">"
                                + getText(R.string.info_birthday)
                                + "</font><font color=\"#ffffff\">"
                                + userInfo.birthday + "</font>"));
                birthdayInput.setText(userInfo.birthday);

                // If parsing fails, the exception is swallowed and the calendar keeps its previous
                // date, 1 January 1970 at first.
                try {

                    Date convertedDate = CardResources.parseDate(userInfo.birthday);

                    Calendar calendar = (Calendar) birthdayLayout.getTag();
                    calendar.setTime(convertedDate);
                } catch (Exception e) {
                }

            }
            if (!TextUtils.isEmpty(userInfo.phone)) {
                phoneText.setText(Html.fromHtml("<font color=\"#ffffffcc\">"
                        + getText(R.string.info_phone_number)
                        + "</font><font color=\"#ffffff\">" + userInfo.phone
                        + "</font>"));

                phoneInput.setText(userInfo.phone);
            } else
                phoneText.setText(Html.fromHtml("<font color=\"#ffffffcc\">"
                        + getText(R.string.info_phone_number) + "</font>"));

            levelText
                    .setText(userInfo.level + " - " + userInfo.levelName);
            // An empty status leaves the field's previous text in place.
            if (!TextUtils.isEmpty(userInfo.status)) {
                statusInput.setText(userInfo.status);
            }

            // A map hit is shown at once. A miss starts an ImageCache load, and the result is
            // applied only if onImageLoaded gets it with a url equal to avatarKey.
            if (avatarBitmaps != null) {
                Bitmap bitmap = avatarBitmaps.get(userInfo.avatar);
                if (bitmap != null)
                    setAvatar(bitmap, userInfo.avatar);
                else {
                    ImageCache.getInstance().load(userInfo.avatar);
                }
            }
            final int progress = userInfo.levelProgress;
            if (progressWheel != null) {
                // ProgressUpdateRunnable converts the percentage to wheel degrees when the posted
                // task runs.
                progressWheel.post(new ProgressUpdateRunnable(this, progress));
            }

            int vipImgId = -1;
            int vipStringId = R.string.point_vip;

            // VIP levels 1 to 3 pick an icon and a label. Any other value hides the icon and keeps
            // the point_vip label, and the label is made visible in every case.
            switch (userInfo.vipLevel) {
                case 1:
                    vipImgId = R.drawable.vip_bac2;
                    vipStringId = R.string.silver_vip;
                    break;
                case 2:
                    vipImgId = R.drawable.vip_vang2;
                    vipStringId = R.string.gold_vip;
                    break;
                case 3:
                    vipImgId = R.drawable.vip_kim_cuong2;
                    vipStringId = R.string.diamond_vip;
                    break;
                default:
                    break;
            }

            if (vipImgId == -1) {
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setImageResource(vipImgId);
                vipIcon.setVisibility(View.VISIBLE);
            }
            vipPointLabel.setText(vipStringId);
            vipPointLabel.setVisibility(View.VISIBLE);

            // The level string picks the star drawable; large_star_0 clears the image instead of
            // setting that resource.
            int starCount = CardResources.parseInt(userInfo.level, 0);
            if (goldStarView != null) {
                int bitmapId = CardResources.getStarDrawable(starCount);
                if (bitmapId == R.drawable.large_star_0)
                    goldStarView.setImageBitmap(null);
                else
                    goldStarView.setImageResource(bitmapId);
            }
            // An empty vipPoint leaves the previous text in place.
            if (!TextUtils.isEmpty(userInfo.vipPoint)) {
                vipPointText.setText(userInfo.vipPoint);
            }
        } else if (type == 62) {
            // Message 62 switches back to the read-only layout and requests the profile again from
            // ProfileService.
            editInfoLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            ProfileService.getInstance().requestProfile();
        }
    }

    public final void setAvatarClickListener(
            AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public final void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * Returns true when a dialog was shown and the back press should go no further, false
     * otherwise. Any exception thrown inside is swallowed and gives false.
     */
    public final boolean handleBack() {
        try {
            boolean infoShown = infoLayout.getVisibility() == View.VISIBLE;
            // In the edit layout, an empty phone first prompts to fill it in, and confirming moves
            // focus there; otherwise confirmSaveChanges decides.
            if (!infoShown) {
                final String phoneNumber = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    DialogUtils.showConfirm(
                            CardResources.format(getString(R.string.qst_update_phone_numer), new String[]{"\n"}), new FocusPhoneListener(this), new DialogFinishIfNotReadyListener(this), ownerActivity);
                    return true;
                } else
                    return confirmSaveChanges();
            }

            // In the read-only layout, only the status can differ from the baseline. A change
            // offers SaveAndExitListener or ExitWithoutSavingListener.
            final String status = statusInput.getText().toString();
            if (userInfo != null && !userInfo.status.equals(status)) {
                DialogUtils.showConfirm(
                        getString(R.string.qst_save_info),
                        new SaveAndExitListener(this, status),
                        new ExitWithoutSavingListener(this), ownerActivity);
                return true;
            }
        } catch (Exception ex) {
            // ignore
        }

        return false;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_gender_layout:
                // Lists the first three gender strings with their indexes as ids;
                // GenderSelectionListener gets the chosen position.
                SelectionDialog genderSelectionDialog = new SelectionDialog(getActivity(), 1);
                genderSelectionDialog.setListener(new GenderSelectionListener(this));
                genderSelectionDialog.addItem(new SelectionItem(0,
                        genders[0]));
                genderSelectionDialog.addItem(new SelectionItem(1,
                        genders[1]));
                genderSelectionDialog.addItem(new SelectionItem(2,
                        genders[2]));

                genderSelectionDialog.show(v);
                break;
            case R.id.edit_birthday_layout:
                try {
                    // Opens the picker at the date in birthdayLayout's tag and hands that same
                    // Calendar to the listener, so the next opening starts at the picked date. If
                    // anything fails, the exception is swallowed and no dialog appears.
                    Calendar calendar = (Calendar) birthdayLayout.getTag();
                    int year = calendar.get(Calendar.YEAR);
                    int monthOfYear = calendar.get(Calendar.MONTH);
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dpd = new DatePickerDialog(v.getContext(),
                            new BirthdayDateSetListener(this, calendar),
                            year, monthOfYear, dayOfMonth);

                    dpd.show();
                } catch (Exception ex) {
                    // ignore
                }
                break;
            case R.id.change_cancel:
                // Only the layouts switch; typed edits stay in the fields and collectInput still
                // sees them.
                editInfoLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.edit_compleate:
                // Account name and status come from the baseline, all other fields from the edit
                // widgets. The layouts switch back when message 62 is handled, not here.
                final UserInfo userInfo = collectInput();
                LoadingManager.getInstance().show(true);
                ProfileService.getInstance().updateUserInfo(this.userInfo.accountName, userInfo.gender,
                        userInfo.address, userInfo.birthday, this.userInfo.status,
                        userInfo.fullName, userInfo.phone);
                break;
            case R.id.avatar_frame:
                if (avatarClickListener != null) {
                    // The listener always receives null here.
                    avatarClickListener.onAvatarClick(null);
                }
                break;
            case R.id.change_password:
                new ChangePasswordDialog(ownerActivity).show();
                break;
            case R.id.edit_info:
                infoLayout.setVisibility(View.GONE);
                editInfoLayout.setVisibility(View.VISIBLE);
                if (editInfoCallback != null) {
                    editInfoCallback.onEditStart();
                }
                break;
        }
    }

    public final void setEditInfoCallback(EditInfoCallback editInfoCallback) {
        this.editInfoCallback = editInfoCallback;
    }
}
