/*
 * Shows room lists one game at a time in a three-page ViewPager that slides through a fixed linear
 * order of game ids held in nextGameMap and prevGameMap. initialize builds the three
 * RoomListFragment pages around the requested game, then either rejoins the remembered room or
 * asks the service for the game. When the user reaches an edge page, onPageSelected and
 * RoomPageHandler recycle the far page to that end. Once the selection settles, a join for the
 * selected game is requested. Server commands are routed by game id through gameFragments, and
 * header animations, badges, a quick-room dialog and a menu complete the screen.
 */
package org.brironor.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.Map;

import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.Application;
import org.brironor.base.GameBaseActivity;
import org.brironor.config.GameConfig;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.RoomItem;
import org.brironor.ui.BasePage;
import org.brironor.ui.PageListener;
import org.brironor.ui.RoomListFragment;
import org.brironor.ui.RoomSelectListener;
import org.brironor.service.ProfileService;
import org.brironor.utils.CardResources;
import org.brironor.utils.GuideHelper;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.utils.dialog.QuickRoomDialog;
import org.brironor.widget.ViewUtils;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionListener;

public class RoomListActivity extends GameBaseActivity implements SelectionListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, PageListener, RoomSelectListener {
    // Order of the games in the pager; Integer.MIN_VALUE marks the end of the list.
    private static final SparseIntArray nextGameMap;
    /**
     * Inverse of nextGameMap, with Integer.MIN_VALUE before the first game; the full order is 8,
     * 9, 4, 3, 7, 6, 2, 1, 0, 5. SparseIntArray.get returns 0 for absent ids, and 0 is itself a
     * game id here.
     */
    private static final SparseIntArray prevGameMap;

    static {
        SparseIntArray nextMap = new SparseIntArray(10);
        nextMap.put(8, 9);
        nextMap.put(9, 4);
        nextMap.put(4, 3);
        nextMap.put(3, 7);
        nextMap.put(7, 6);
        nextMap.put(6, 2);
        nextMap.put(2, 1);
        nextMap.put(1, 0);
        nextMap.put(0, 5);
        nextMap.put(5, Integer.MIN_VALUE);
        nextGameMap = nextMap;

        SparseIntArray prevMap = new SparseIntArray(10);
        prevMap.put(8, Integer.MIN_VALUE);
        prevMap.put(9, 8);
        prevMap.put(4, 9);
        prevMap.put(3, 4);
        prevMap.put(7, 3);
        prevMap.put(6, 7);
        prevMap.put(2, 6);
        prevMap.put(1, 2);
        prevMap.put(0, 1);
        prevMap.put(5, 0);
        prevGameMap = prevMap;
    }

    /**
     * Header and menu views looked up in initialize and animated in onResumeSetup; the two counter
     * buttons show the counts from onCommand86.
     */
    private View homeHeaderFrame;
    private View backFrame;
    private View emailFrame;
    private View freeChipFrame;
    private View globalFrame;
    private View notifyFrame;
    private View chatFrame;
    private View leftBottomMenu;
    private ImageView gameLogo;
    private Button globalCounterButton;
    private Button emailCounterButton;

    /**
     * Holds the three RoomListFragment pages; RoomPageHandler removes and reinserts them, so a
     * position does not map to a fixed game.
     */
    MailPagerAdapter adapter;

    private ViewPager pager;
    CirclePageIndicator indicator;

    /**
     * Game of the selected page; boardId is the room last joined or picked, passed to joinRoom and
     * to ListBoardActivity.
     */
    int gameId;
    int boardId;
    /**
     * Maps each page's game id to its fragment so that commands carrying a game id reach the right
     * page; initialize and RoomPageHandler keep it in step with the page ids.
     */
    SparseArray<RoomListFragment> gameFragments = new SparseArray<RoomListFragment>();
    /**
     * Receives the delayed page moves (what 0) and the join requests (what 1) posted by
     * onPageSelected.
     */
    private Handler pageHandler = new RoomPageHandler(this);
    QuickRoomDialog dialog = null;
    /**
     * initPending lets onSlideFinished clear the navigating flag only once. firstPageSelect keeps
     * the first selection from clearing tutorial anchors. firstRequest and requestingGameId
     * suppress the join for the starting game, which initialize already handles.
     */
    private boolean initPending = true;
    private boolean firstPageSelect = true;
    private boolean firstRequest = true;
    private int requestingGameId = Integer.MIN_VALUE;

    /**
     * Registers tutorial anchors on the page's three tab titles; it does nothing while the page
     * has no view, which is why onPageViewReady calls it again.
     */
    private void bindTabTitles(BasePage page) {
        View contentView = page.getView();
        if (contentView != null) {
            addAnchorWithView("listroom_solotab", false,
                    contentView.findViewById(R.id.solo_room_title),
                    R.string.listroom_solotab);
            addAnchorWithView("listroom_viptab", false,
                    contentView.findViewById(R.id.vip_room_title),
                    R.string.listroom_viptab);
            addAnchorWithView("listroom_freetab", false,
                    contentView.findViewById(R.id.tranning_room_title),
                    R.string.listroom_freetab);
        }
    }

    /**
     * Records the room in GameConfig before joining so that a later initialize rejoins it instead
     * of requesting the game.
     */
    public static void selectGameRoom(int gameId, int roomId) {
        GameConfig.selectedRoomId = roomId;
        ProfileService.getInstance().joinRoom(gameId, roomId);
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity2.class);
        popScreen(Classes[2], Classes[1], intent);
    }

    /**
     * Uses the game id as an index into games_array; any failure, such as an id outside the array,
     * yields an empty title.
     */
    private String getGameName(int index) {
        String gNames = "";
        try {
            gNames = getResources().getStringArray(R.array.games_array)[index];
        } catch (Exception e) {
        }
        return gNames;
    }

    /**
     * Ids outside 0 to 9 leave the current logo unchanged.
     */
    private void setGameLogo(int gameId) {
        switch (gameId) {
            default:
                return;
            case 0:
                this.gameLogo.setImageResource(R.drawable.lg_tlmn);
                return;
            case 3:
                this.gameLogo.setImageResource(R.drawable.lg_mb);
                return;
            case 2:
                this.gameLogo.setImageResource(R.drawable.lg_xam);
                return;
            case 1:
                this.gameLogo.setImageResource(R.drawable.lg_phom);
                return;
            case 4:
                this.gameLogo.setImageResource(R.drawable.lg_xito);
                return;
            case 5:
                this.gameLogo.setImageResource(R.drawable.lg_xdzach);
                return;
            case 6:
                this.gameLogo.setImageResource(R.drawable.l_bc);
                return;
            case 7:
                this.gameLogo.setImageResource(R.drawable.lg_chuong);
                return;
            case 8:
                this.gameLogo.setImageResource(R.drawable.lg_lieng);
                return;
            case 9:
                this.gameLogo.setImageResource(R.drawable.lg_poker);
                return;
        }
    }

    @Override
    public final void onCommand8(Command command) {
        // Replaces any showing quick-room dialog with a new one built from this command; a pick
        // then goes through RoomDialogListener.
        LoadingManager.getInstance().hide();
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
        QuickRoomDialog roomDialog = new QuickRoomDialog(this,
                command);
        this.dialog = roomDialog;
        roomDialog.setRoomPickListener(new RoomDialogListener(this));
        this.dialog.show();
    }

    @Override
    protected final void onTutorialStart() {
        super.onTutorialStart();
        // Adds the bottom-left menu to the tutorial anchors.
        addAnchorById("listroom_setting",
                R.id.left_bottom_menu, R.string.listroom_setting);
    }

    @Override
    protected final int getPushEnterAnim() {
        // Push and pop animations run in opposite directions, so leaving and returning mirror each
        // other.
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
    protected final void onResumeSetup() {
        super.onResumeSetup();

        // After refreshing status, the header slides down from one own height above over 700 ms;
        // type 1 is Animation.RELATIVE_TO_SELF.
        ProfileService.getInstance().refreshStatus();

        // Any exception, such as a header view missing from the layout, silently stops the
        // remaining animations.
        try {
            TranslateAnimation headerAnimation = new TranslateAnimation(1,
                    0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
            headerAnimation.setDuration(700L);
            this.homeHeaderFrame.startAnimation(headerAnimation);
            View[] headerViews = new View[6];
            headerViews[0] = this.backFrame;
            headerViews[1] = this.emailFrame;
            headerViews[2] = this.freeChipFrame;
            headerViews[3] = this.globalFrame;
            headerViews[4] = this.notifyFrame;
            headerViews[5] = this.chatFrame;
            int length = headerViews.length;
            int delayIndex = 0;
            // Each of the six header views drops in over 400 ms, started 100 ms after the previous
            // one: offsets 0, 100, 200, 300, 400 and 500 ms.
            for (int i = 0; i < length; i++) {
                View headerView = headerViews[i];
                TranslateAnimation animation2 = new TranslateAnimation(1, 0.0F,
                        1, 0.0F, 1, -1.0F, 1, 0.0F);
                animation2.setDuration(400L);
                animation2.setInterpolator(new AccelerateInterpolator(0.8F));
                animation2.setStartOffset(delayIndex * 100);
                headerView.startAnimation(animation2);
                delayIndex++;
            }
            // The bottom-left menu slides in from one own width to the left with a slight
            // overshoot.
            TranslateAnimation menuAnimation = new TranslateAnimation(
                    1, -1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
            menuAnimation.setDuration(500L);
            menuAnimation.setInterpolator(new OvershootInterpolator(
                    0.5F));
            this.leftBottomMenu.startAnimation(menuAnimation);
            return;
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCommand86(Command command) {
        Map<String, String> params = command.getParams();
        // Email and global badge counts, each parsed with 0 as the default.
        int emailCount = CardResources.parseInt(lookupParam(
                params, 125), 0);
        updateBadge(emailFrame, emailCounterButton, emailCount);
        int globalCount = CardResources.parseInt(
                lookupParam(params, 127), 0);
        updateBadge(globalFrame, globalCounterButton, globalCount);
    }

    @Override
    public final void onCommand9(Command command) {
        LoadingManager.getInstance().hide();
        // Hands the command to the page of its game id; when the id is absent or no page shows
        // that game, the command only hides the loading indicator.
        int targetGameId = CardResources.parseInt(lookupParam(
                command.getParams(), 23), Integer.MIN_VALUE);
        if (targetGameId != Integer.MIN_VALUE) {
            BasePage page = this.gameFragments
                    .get(targetGameId);
            if (page != null) {
                // Marks the app as navigating and schedules ClearStateRunnable to call
                // resumeService 700 ms later.
                Application.getInstance().markNavigating();
                this.handler.postDelayed(new ClearStateRunnable(this), 700L);
                page.handleMessage(new CommandMessage(9, command));
            }
        }
    }

    @Override
    public final void onSlideFinished() {
        // Clears the navigating flag only on the first call.
        if (this.initPending) {
            this.initPending = false;
            Application.getInstance().clearNavigating();
        }
    }

    // Page selected: at either end the opposite page is moved over so the pager can keep scrolling.
    @Override
    public final void onPageSelected(int position) {

        // Tutorial anchors are cleared on every selection but the first, so those added during
        // setup survive the initial selection.
        if (!this.firstPageSelect)
            clearAnchors();
        this.firstPageSelect = false;
        // Any exception in this block is swallowed, which also skips the logo and tab anchor
        // updates at its end.
        try {
            RoomListFragment selectedPage = (RoomListFragment) this.adapter
                    .getPage(position);
            int selectedGameId = selectedPage.getPageId();

            // Example with pages 4, 3, 7 reaching 7 at position 2: next(7) is 6, so 500 ms later
            // page 0 (game 4) is reset and reinserted at position 2 as game 6, giving 3, 7, 6. No
            // join is sent in that branch.
            if (position == 2) {
                int nextGameId = nextGameMap.get(selectedGameId);
                if (nextGameId != Integer.MIN_VALUE) {
                    RoomListFragment movedPage = (RoomListFragment) this.adapter.getPage(0);
                    Message moveMessage = Message.obtain();
                    moveMessage.what = 0;
                    moveMessage.obj = movedPage;
                    moveMessage.arg1 = 2;
                    moveMessage.arg2 = nextGameId;
                    this.pageHandler.sendMessageDelayed(moveMessage, 500L);
                } else {
                    this.gameId = selectedGameId;
                    String requestLog = "_gameIdRequesting: "
                            + this.requestingGameId + ",gameId: " + this.gameId
                            + ",first: " + this.firstRequest;
                    // Skips only the first selection of the game initialize started with, since
                    // initialize already joined or requested it. Every later selection sends a
                    // join request, which the handler performs only when the page is active.
                    if ((!this.firstRequest)
                            || (this.requestingGameId != gameId)) {
                        Message requestMessage = Message.obtain();
                        requestMessage.what = 1;
                        requestMessage.obj = Boolean.valueOf(selectedPage.isActive());
                        this.pageHandler.sendMessage(requestMessage);
                    }
                    this.firstRequest = false;
                }
            } else if (position == 0) {
                int prevGameId = prevGameMap.get(selectedGameId);
                if (prevGameId != Integer.MIN_VALUE) {
                    RoomListFragment movedPage = (RoomListFragment) this.adapter.getPage(2);
                    Message moveMessage = Message.obtain();
                    moveMessage.what = 0;
                    moveMessage.obj = movedPage;
                    moveMessage.arg1 = 0;
                    moveMessage.arg2 = prevGameId;
                    this.pageHandler.sendMessageDelayed(moveMessage, 500L);
                } else {
                    // At the first game, 8, nothing is brought in and the selection counts as
                    // settled.
                    this.gameId = selectedGameId;
                    String requestLog = "_gameIdRequesting: "
                            + this.requestingGameId + ",gameId: " + this.gameId
                            + ",first: " + this.firstRequest;
                    if ((!this.firstRequest)
                            || (this.requestingGameId != gameId)) {
                        Message requestMessage = Message.obtain();
                        requestMessage.what = 1;
                        requestMessage.obj = Boolean.valueOf(selectedPage.isActive());
                        this.pageHandler.sendMessage(requestMessage);
                    }
                    this.firstRequest = false;
                }
            } else {
                // A middle position needs no move.
                this.gameId = selectedGameId;
                String requestLog = "_gameIdRequesting: "
                        + this.requestingGameId + ",gameId: " + this.gameId
                        + ",first: " + this.firstRequest;
                if ((!this.firstRequest) || (this.requestingGameId != gameId)) {
                    Message requestMessage = Message.obtain();
                    requestMessage.what = 1;
                    requestMessage.obj = Boolean.valueOf(selectedPage.isActive());
                    this.pageHandler.sendMessage(requestMessage);
                }
                this.firstRequest = false;
            }

            setGameLogo(selectedGameId);
            bindTabTitles(selectedPage);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public final void onItemSelected(SelectionDialog selectionDialog, int itemId) {
        // The menu built in onClick offers ids 0, 1 and 3; id 2 opens the special-actions guide
        // but is not added there, and other ids are ignored.
        switch (itemId) {
            default:
                return;
            case 0:
                ProfileService.getInstance()
                        .requestQuickPlay(this.gameId);
                return;
            case 1:
                GuideHelper.showRules(this.gameId, false, this);
                return;
            case 2:
                GuideHelper.showGuide(getString(R.string.action_special),
                        "huong-dan-cac-thao-tac-dac-biet",
                        this, this);
                return;
            case 3:
                this.settingsStore.show();
                return;
        }
    }

    @Override
    protected final void initialize(Bundle bundle) {
        super.initialize(bundle);
        // The game id extra defaults to 0 when absent.
        this.gameId = getIntent().getIntExtra(lookupText(23), 0);
        this.requestingGameId = this.gameId;
        this.leftBottomMenu = findViewById(R.id.left_bottom_menu);
        ViewUtils.bindClick(this.leftBottomMenu, this);
        this.emailCounterButton = (Button) findViewById(R.id.v_counter_email);
        this.globalCounterButton = (Button) findViewById(R.id.v_counter_global);
        this.gameLogo = (ImageView) findViewById(R.id.logo_game);
        this.homeHeaderFrame = findViewById(R.id.home_header_frame);
        this.emailFrame = findViewById(R.id.email_frame);
        this.freeChipFrame = findViewById(R.id.free_chip);
        this.backFrame = findViewById(R.id.back_frame);
        this.globalFrame = findViewById(R.id.global_frame);
        this.notifyFrame = findViewById(R.id.notify_frame);
        this.chatFrame = findViewById(R.id.chat_frame);

        setGameLogo(this.gameId);
        this.adapter = new MailPagerAdapter(getSupportFragmentManager());
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.pager.setAdapter(this.adapter);
        this.indicator = ((CirclePageIndicator) findViewById(R.id.indicator));

        this.indicator.setViewPager(this.pager);
        this.indicator.setOnPageChangeListener(this);
        // Worked cases: start 3 gives prev 4, so pages 4, 3, 7 at position 1; start 8 gives 8, 9,
        // 4 at position 0; start 5 gives prev(prev(5)) = 1, so 1, 0, 5 at position 2.
        int startGameId = this.gameId;
        // Three pages are kept; the requested game sits in the middle unless it is at an end of the list.
        int firstGameId = startGameId == 8 ? 8 : startGameId == 5 ? prevGameMap.get(prevGameMap.get(startGameId))
                : prevGameMap.get(startGameId);
        RoomListFragment firstPage = new RoomListFragment();
        firstPage.setListener(this);
        firstPage.setPageListener(this);
        firstPage.setTitle(getGameName(firstGameId));
        firstPage.setPageId(firstGameId);
        this.adapter.addPage(firstPage);
        this.gameFragments.put(firstGameId, firstPage);
        // The second and third pages follow through nextGameMap, so the three pages hold
        // consecutive games in the order.
        int secondGameId = nextGameMap.get(firstGameId);
        RoomListFragment secondPage = new RoomListFragment();
        secondPage.setListener(this);
        secondPage.setPageListener(this);
        String gName = getGameName(secondGameId);
        secondPage.setTitle(gName);
        secondPage.setPageId(secondGameId);
        this.adapter.addPage(secondPage);
        this.gameFragments.put(secondGameId, secondPage);
        int thirdGameId = nextGameMap.get(secondGameId);
        RoomListFragment thirdPage = new RoomListFragment();
        thirdPage.setListener(this);
        thirdPage.setPageListener(this);
        thirdPage.setTitle(getGameName(thirdGameId));
        thirdPage.setPageId(thirdGameId);
        this.adapter.addPage(thirdPage);
        this.gameFragments.put(thirdGameId, thirdPage);
        this.indicator.notifyDataSetChanged();
        // Position of the start game among the three pages, matching the cases used for
        // firstGameId.
        int startPosition = startGameId == 8 ? 0 : startGameId == 5 ? 2 : 1;
        this.indicator.setCurrentItem(startPosition);
        this.requestingGameId = this.gameId;
        // A room remembered from an earlier selectGameRoom is rejoined directly; otherwise a
        // request carrying the start game id is sent, with its keys and first value looked up by
        // number.
        if ((this.gameId != Integer.MIN_VALUE) && (GameConfig.selectedRoomId != Integer.MIN_VALUE)) {
            this.boardId = GameConfig.selectedRoomId;
            selectGameRoom(startGameId, GameConfig.selectedRoomId);
        } else {
            ProfileService service = ProfileService.getInstance();
            Map<String, String> params = new HashMap<String, String>();
            params.put(AttrDatabase.getInstance().getName(22),
                    ExtDatabase.getInstance().getName(8));
            params.put(AttrDatabase.getInstance().getName(23),
                    String.valueOf(startGameId));
            service.send(params, false);
        }
    }

    @Override
    public final void onRoomSelected(RoomItem room,
                                     int[] roomIds, int currentRoomId) {
        // Opens ListBoardActivity for the tapped room, passing the current game and board ids, the
        // room's id and type, and the room id list with the current id.
        Intent intent = new Intent(this,
                ListBoardActivity.class);
        intent.putExtra(lookupText(23),
                this.gameId);
        intent.putExtra(lookupText(12),
                this.boardId);
        intent.putExtra(lookupText(24),
                room.getRoomId());
        intent.putExtra(lookupText(27),
                room.getRoomType());
        intent.putExtra("room_id_array", roomIds);
        intent.putExtra("room_id_current", currentRoomId);
        startActivity(intent);
    }

    @Override
    public final void onPageViewReady(BasePage page, View view) {
        // Called once the page view exists, when bindTabTitles can find the tab titles.
        bindTabTitles(page);
    }

    @Override
    public final void onPageListReady(BasePage page,
                        ListView listView) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    protected final void initApp() {
        Application.getInstance();
        Application.registerActivity(this, false);
    }

    @Override
    public void onBackClicked(View view) {
        goHome();
    }

    @Override
    public void onClick(View view) {
        // Only the bottom-left menu is handled: it opens a selection dialog with quick play, rules
        // and settings, which calls back onItemSelected.
        switch (view.getId()) {
            case R.id.left_bottom_menu:
                SelectionDialog selectionDialog = new SelectionDialog(
                        this, 1);
                selectionDialog.setListener(this);
                selectionDialog.addItem(createActionItem(0,
                        R.string.menu_quick_play2));
                selectionDialog.addItem(
                        createActionItem(1, R.string.menu_game_rules));
                selectionDialog.addItem(createActionItem(3,
                        R.string.game_config));
                selectionDialog.show(view, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // Back always returns to HomeActivity instead of the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            bool = true;
        } else {
            // Other keys keep the default handling.
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.list_room;
    }
}
