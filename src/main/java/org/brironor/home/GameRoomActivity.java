/*
 * Shows a user's profile screen as four tabbed pages in a ViewPager (profile info, assets,
 * victories and send gift) and routes server replies to them. Pages are kept in panels under fixed
 * keys that match their page ids: 0 is profile, 1 is assets, 2 is victories and 3 is send gift.
 * Most onCommandNN callbacks wrap the command in a CommandMessage with the same number and pass it
 * to one page. Selecting a tab asks ProfileService for that page's data. The awaitingGiftList
 * flag, set in onAvatarClick, decides whether the next assets reply fills an avatar picker or goes
 * to the assets page. The addEventListener extra marks the profile as self, enables the edit
 * callback and tutorial loading, and keeps the screen on the first tab; without it the screen
 * opens on victories.
 */
package org.brironor.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.GameBaseActivity;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.listener.AvatarClickListener;
import org.brironor.model.AssetItem;
import org.brironor.service.ProfileService;
import org.brironor.session.AppSession;
import org.brironor.ui.AssetsPage;
import org.brironor.ui.BasePage;
import org.brironor.ui.EditInfoCallback;
import org.brironor.ui.PageListener;
import org.brironor.ui.PhoneNumberSelectListener;
import org.brironor.ui.ProfileInfoPage;
import org.brironor.ui.SendGiftListener;
import org.brironor.ui.SendGiftPage;
import org.brironor.ui.VictoryPage;
import org.brironor.utils.CardResources;
import org.brironor.utils.Codec;
import org.brironor.utils.dialog.AvatarPickListener;
import org.brironor.utils.dialog.AvatarPickerDialog;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.utils.dialog.QuickContactDialog;
import org.brironor.widget.MyTabPageIndicator;

public class GameRoomActivity extends GameBaseActivity implements ViewPager.OnPageChangeListener, SendGiftListener,
        PhoneNumberSelectListener, PageListener, AvatarClickListener {
    private MyTabPageIndicator tabIndicator;
    private MailPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Pages keyed by page id, so command handlers can reach a page without the adapter; a lookup
     * returns null for any key initialize has not filled.
     */
    SparseArray<BasePage> panels = new SparseArray<BasePage>();
    /**
     * Read from the addEventListener extra and false by default; it gates tab requests, the edit
     * callback, setSelf, tutorial loading and the starting tab.
     */
    private boolean eventListenerEnabled;
    private AvatarPickerDialog bottomDialog = null;
    /**
     * Page id of the selected tab, set in onPageSelected; back handling consults the profile page
     * only while this is 0.
     */
    private int currentTab = 0;
    private QuickContactDialog quickContactDialog = null;
    private boolean firstSelect = true;
    /**
     * True from onAvatarClick until the next onCommand58 reply, which clears it; later asset
     * replies then go to the assets page.
     */
    private boolean awaitingGiftList;
    /** The user in "username_key" whose profile is shown; null for the own one. */
    private String profileUser;

    /**
     * Every use of quickContactDialog goes through this check; it is false before the first dialog
     * is made and after that dialog stops showing.
     */
    private boolean isContactDialogVisible() {
        return quickContactDialog != null && quickContactDialog.isVisible();
    }

    /**
     * Forwards victory data unchanged to page key 2; the reply is dropped if that key has no page.
     */
    @Override
    public final void onCommand68(final Command command) {
        final BasePage panel = panels.get(2);
        if (panel != null) {
            panel.handleMessage(new CommandMessage(68, command));
        }
    }

    /**
     * The same reply serves two purposes. After onAvatarClick its children are parsed as
     * assets and offered in a picker. Otherwise the whole command goes to the assets page as
     * message 58.
     */
    @Override
    public final void onCommand58(final Command command) {
        // Hidden on both branches, which ends the indicator that onAvatarClick shows.
        LoadingManager.getInstance().hide();

        if (awaitingGiftList) {
            // Cleared before any parsing, so if parsing throws, the next reply is treated as an
            // assets update.
            awaitingGiftList = false;
            Vector<Command> groups = command.getChildren();
            List<AssetItem> gifts = new ArrayList<AssetItem>();
            if (groups != null) {
                for (Command item : groups) {
                    AssetItem gift = new AssetItem();
                    gift.parse(item);
                    // only items of type 2 are offered in the picker
                    if (gift.type == 2) {
                        gifts.add(gift);
                    }
                }
            }
            // With no type-2 item, no picker is shown and a list request with arguments 2, 0 and
            // 150 goes out instead.
            if (gifts.isEmpty()) {
                ProfileService.getInstance().requestList(2, 0, 150);
            } else {
                // A new picker is built for each reply; its callback passes the picked bitmap and
                // item id to the profile page under key 0.
                bottomDialog = new AvatarPickerDialog();
                bottomDialog.setListener(new AvatarPickListener() {
                    @Override
                    public final void onPicked(AssetItem item, Bitmap bitmap) {
                        final ProfileInfoPage profile = (ProfileInfoPage) panels.get(0);
                        if (profile != null) {
                            profile.setAvatar(bitmap, item.id);
                        }
                    }
                });
                bottomDialog.setBitmapCache(bitmapCache);
                bottomDialog.setLargeScreen(isLargeScreen());
                bottomDialog.setItems(gifts);
                bottomDialog.show(getSupportFragmentManager(), "tag");
            }
        } else {
            // The assets page's list is reset before message 58 is handled, so the page starts
            // from this reply's contents.
            final BasePage panel = panels.get(1);
            if (panel != null) {
                ((AssetsPage) panel).resetList();
                panel.handleMessage(new CommandMessage(58, command));
            }
        }
    }

    @Override
    protected final void onTutorialStart() {
        super.onTutorialStart();
    }

    @Override
    protected final void onResumeSetup() {
        super.onResumeSetup();
        // Runs on each resume, so the profile page is requested again every time the screen
        // returns.
        ProfileService.getInstance().requestProfile(profileUser);
    }

    @Override
    protected final void bindButtons() {
        bindClick(R.id.v_back_button, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackClicked(v);
            }
        });
    }

    /**
     * Result of an asset action: the text in parameter 2 is always toasted, and parameter 1 is
     * parsed as the result code. Only code 0 passes parameter 81 to the assets page's applyResult.
     * For example, params {1:"0", 81:"x"} call applyResult("x"), while {1:"3"} only show the
     * toast.
     */
    @Override
    public final void onCommand60(final Command command) {
        LoadingManager.getInstance().hide();
        Map<String, String> params = command.getParams();

        String message = lookupParam(params, 2);
        showToast(message);

        int code = CardResources.parseInt(lookupParam(params, 1));
        String name = lookupParam(params, 81);

        BasePage profile = panels.get(1);
        if (code == 0 && profile != null) {
            ((AssetsPage) profile).applyResult(name);
        }
    }

    /**
     * A request goes out only when eventListenerEnabled is set or the selected page hasData(). Tab
     * 0 asks for profileUser's profile, tab 1 for assets, tab 2 for the victories of the name
     * stored as page data, and tab 3 requests nothing.
     */
    @Override
    public final void onPageSelected(int position) {
        hideKeyboard();
        final BasePage page = (BasePage) pagerAdapter.getPage(position);
        // Holds the page id rather than the adapter position; the two agree because initialize
        // adds pages in id order.
        currentTab = page.getPageId();
        if (eventListenerEnabled || page.hasData()) {
            switch (currentTab) {
                case 0:
                    ProfileService.getInstance().requestProfile(profileUser);
                    break;
                case 1:
                    ProfileService.getInstance().requestAssets();
                    break;
                case 2:
                    // Checked again because the outer test can pass on eventListenerEnabled alone;
                    // an empty name sends no request.
                    if (page.hasData()) {
                        String vname = (String) page.getData();
                        if (!TextUtils.isEmpty(vname)) {
                            ProfileService.getInstance().requestVictories(vname);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        clearAnchors();
        firstSelect = false;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.global;
    }

    @Override
    protected final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        pagerAdapter = new MailPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Every page stays attached, so that the profile reply reaches its page from any tab.
        viewPager.setOffscreenPageLimit(3);
        tabIndicator = (MyTabPageIndicator) findViewById(R.id.indicator);

        tabIndicator.setViewPager(viewPager);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays false when the extra is missing, and also when there are no extras at all.
            eventListenerEnabled = bundle.getBoolean("addEventListener", false);
        }

        // Page changes are received through the indicator, which setViewPager has already linked
        // to the pager.
        tabIndicator.setOnPageChangeListener(this);

        final BasePage profile = new ProfileInfoPage();
        profile.setOwner(this);
        ((ProfileInfoPage) profile).setAvatarClickListener(this);
        ((ProfileInfoPage) profile).setAvatarBitmaps(getBitmapCache());
        // The callback that dismisses anchors when editing starts is installed only when
        // eventListenerEnabled is set.
        if (eventListenerEnabled) {
            ((ProfileInfoPage) profile).setEditInfoCallback(new EditInfoCallback() {
                @Override
                public final void onEditStart() {
                    dismissAnchors();
                }
            });
        }
        profile.setTitle(getString(R.string.profile_name));
        profile.setPageId(0);
        ((ProfileInfoPage) profile).setSelf(eventListenerEnabled);
        pagerAdapter.addPage(profile);
        panels.put(0, profile);
        // Only the profile page gets this activity as its PageListener.
        profile.setPageListener((PageListener) this);

        final BasePage pTaisan = new AssetsPage();
        ((AssetsPage) pTaisan).setBitmapCache(bitmapCache);
        ((AssetsPage) pTaisan).setItemActionListener((AvatarClickListener) this);
        pTaisan.setTitle(getString(R.string.taisan_label));
        pTaisan.setPageId(1);
        pagerAdapter.addPage(pTaisan);
        panels.put(1, pTaisan);

        final BasePage pAvatar = new VictoryPage();
        pAvatar.setTitle(getString(R.string.victory_name_tab));

        pAvatar.setPageId(2);
        // Read back as a String in onPageSelected to request victories for this name: the user in
        // "username_key", else the own user.
        final String victoryUser = getIntent().getStringExtra("username_key");
        profileUser = victoryUser;
        // When the extra is missing, profileUser stays null while the victories page gets the
        // session user's name, or null if no session profile is loaded.
        pAvatar.setData((Object) (victoryUser != null ? victoryUser : AppSession.profile != null ? AppSession.profile.userName : null));
        pagerAdapter.addPage(pAvatar);
        panels.put(2, pAvatar);

        final BasePage pSendGift = new SendGiftPage();
        // The send-gift page gets a code only when a session profile exists and its code is
        // non-empty; the code is run through Codec.decode and made into a String.
        if (AppSession.profile != null) {
            String code = AppSession.profile.code;
            if (!TextUtils.isEmpty(code)) {
                String qrcode = new String(Codec.decode(code));
                ((SendGiftPage) pSendGift).setCode(qrcode);
            }
        }
        pSendGift.setTitle(getString(R.string.send_gift_label));
        ((SendGiftPage) pSendGift).setSendGiftListener((SendGiftListener) this);
        pSendGift.setPageId(3);
        pagerAdapter.addPage(pSendGift);
        panels.put(3, pSendGift);

        // Called after all four pages are added, so the indicator builds its tabs from the full
        // adapter.
        tabIndicator.notifyDataSetChanged();
        // Opened without the profile flag (victories button, a user's achievements): victories tab.
        if (!eventListenerEnabled) {
            tabIndicator.setCurrentItem(2);
        }
        bindButtons();
    }

    /**
     * The flag is set before the request goes out, so onCommand58 reads the reply as a gift
     * list. The loading indicator shown here is hidden there.
     */
    @Override
    public final void onAvatarClick(final Object ref) {
        awaitingGiftList = true;
        ProfileService.getInstance().requestAssets();
        LoadingManager.getInstance().show(true);
    }

    @Override
    public final void onPageViewReady(final BasePage panel, final View view) {
        // A null view adds nothing; otherwise the page's edit pen gets the anchor tagged
        // info_changeavatar with its string resource.
        if (view != null) {
            addAnchorWithView("info_changeavatar", false, view.findViewById(R.id.v_edit_pen), R.string.info_changeavatar);
        }
    }

    @Override
    public final void onPageListReady(final BasePage panel, final ListView view) {
    }

    @Override
    protected final void loadTutorialState() {
        // Without the flag, the base tutorial state is never loaded.
        if (eventListenerEnabled) {
            super.loadTutorialState();
        }
    }

    /**
     * Called by the quick contact dialog, which onContactButtonClicked registers this activity
     * with. The number becomes the send-gift page's recipient, and the dialog is closed if it is
     * still showing.
     */
    @Override
    public final void onPhoneNumberSelected(final String message) {
        final SendGiftPage panel = (SendGiftPage) panels.get(3);
        if (panel != null) {
            panel.setRecipient(message);
        }
        if (isContactDialogVisible()) {
            quickContactDialog.close();
        }
    }

    @Override
    public final void onCommand62(final Command command) {
        // As in onCommand60, the message is toasted first; only result code 0 forwards the command
        // to the profile page as message 62, so a failure leaves the page unchanged.
        LoadingManager.getInstance().hide();
        Map<String, String> params = command.getParams();

        int code = CardResources.parseInt(lookupParam(params, 1));
        String message = lookupParam(params, 2);
        showToast(message);

        if (code != 0) {
            return;
        }

        BasePage profile = panels.get(0);

        if (profile != null) {
            profile.handleMessage(new CommandMessage(62, command));
        }
    }

    @Override
    public final void onBitmapLoaded(final int msgType, final String uri, final String cid, final Bitmap bitmap) {
        super.onBitmapLoaded(msgType, uri, cid, bitmap);

        if (bottomDialog != null && bottomDialog.isVisible()) {
            bottomDialog.refresh();
        }

        int panelCount = panels.size();
        for (int i = 0; i < panelCount; ++i) {
            BasePage p = panels.get(panels.keyAt(i));
            p.onImageLoaded(msgType, uri, cid, bitmap);
        }
    }

    @Override
    protected final void onDestroyCleanup() {
        super.onDestroyCleanup();
        // The picker is closed only while it is visible.
        if (bottomDialog != null && bottomDialog.isVisible()) {
            bottomDialog.close();
        }
    }

    @Override
    public void onBackClicked(final View view) {
        // On the profile tab the page may consume the press (handleBack returns true); otherwise,
        // and on every other tab, the activity finishes.
        if (currentTab == 0) {
            ProfileInfoPage profile = (ProfileInfoPage) panels.get(currentTab);
            if (profile != null && profile.handleBack()) {
                return;
            }
        }
        finish();
    }

    @Override
    public void onContactButtonClicked(final View view) {
        // A new dialog is made only when none is showing, so repeated taps do not stack dialogs.
        if (!isContactDialogVisible()) {
            quickContactDialog = new QuickContactDialog();
            quickContactDialog.setListener(this);
            quickContactDialog.show(getSupportFragmentManager(), "QuickContactDialog");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key follows the same rule as the on-screen button, but an unconsumed
        // press goes to the base onKeyDown instead of finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.currentTab == 0) {
            ProfileInfoPage profile = (ProfileInfoPage) panels.get(this.currentTab);
            if (profile != null && profile.handleBack()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwarded to the profile page as message 56 without hiding the loading indicator.
     */
    @Override
    public final void onCommand56(final Command command) {
        final BasePage panel = panels.get(0);
        if (panel != null) {
            panel.handleMessage(new CommandMessage(56, command));
        }
    }
}
