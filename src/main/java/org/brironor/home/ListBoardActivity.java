/*
 * Shows a game's tables as swipeable BoardPage pages over an ordered list of room ids from the
 * launching intent, with at most three pages alive at once. Board list requests go through
 * ListBoardHandler as message 1. PageChangeListener slides the three-page window by posting
 * message 0 to the same handler, which recycles an edge page. Server commands 10 and 86 update one
 * page's tables and the mail and notification badges. Sort and hide filters live in the static
 * AppSession.sortFlags, so they outlast this screen, and buildSortFilter turns them into a string
 * before a page is filtered.
 */
package org.brironor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gamebai.danhbai.tienlen.miennam.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Map;

import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.Application;
import org.brironor.base.GameBaseActivity;
import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.listener.AvatarClickListener;
import org.brironor.model.PendingAction;
import org.brironor.service.ProfileService;
import org.brironor.session.AppSession;
import org.brironor.ui.BoardCallback;
import org.brironor.ui.BoardPage;
import org.brironor.utils.CardResources;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.utils.dialog.PendingActionDialog;
import org.brironor.widget.ItemMenu;
import org.brironor.widget.ViewUtils;

/**
 * Activity hiển thị danh sách bàn chơi
 */
public class ListBoardActivity extends GameBaseActivity implements View.OnClickListener, BoardCallback,
        AvatarClickListener {
    /**
     * Holds the live pages in pager order. ListBoardHandler and PageChangeListener read it and
     * reorder it by position.
     */
    MailPagerAdapter adapter;
    private ViewPager pager;
    CirclePageIndicator pageIndicator;
    /**
     * View hiển thị tên phòng hiện tại
     */
    TextView roomNumberText;
    private View headerFrame;
    private View backFrame;
    private Button emailCounterButton;
    private View emailFrame;
    private View freeChipView;
    private View globalFrame;
    private Button globalCounterButton;
    private View notifyFrame;
    private View chatFrame;

    /**
     * Index vào game
     */
    int gameId;
    /**
     * Index vào loại bàn
     */
    int roomTypeId;
    /**
     * Passed to each page as its slot and sent with every board list request.
     */
    int channelId;
    /**
     * Map(Id, BoardPage)
     */
    SparseArray<BoardPage> tableViews = new SparseArray<>();
    private View filterBar;
    private ItemMenu fullBoardSortMenu;
    private ItemMenu emptyBoardSortMenu;
    private ToggleButton sortByMoneyAscButton;
    private ToggleButton sortByMoneyDescButton;
    /**
     * Integer.MIN_VALUE means no room is chosen. This is the room whose board list is requested
     * and whose page the sort buttons filter.
     */
    int pendingRoomId = Integer.MIN_VALUE;
    /**
     * The room whose page the scroll-to-top button acts on. It is set on every page selection,
     * unlike pendingRoomId.
     */
    int focusedRoomId = -1;
    /**
     * Stays true until the first header animation ends, so RefreshCallback resumes the service
     * once and afterwards only re-requests the board list.
     */
    boolean animationPending = true;
    // filter prefix
    private String[] sortLabels = {"asc", "desc", "empty", "full"};

    // ------------------ HANDLER ----------------------------
    Handler uiHandler = new ListBoardHandler(this);
    /**
     * Ordered room ids from the intent. When present, the live pages show a run of consecutive
     * entries from it.
     */
    int[] roomIds;
    /**
     * Read from the intent and used as a position in roomIds, not as a room id.
     */
    private int currentRoomId;

    /**
     * Thêm một trang bàn chơi cho phòng id
     */
    private void addTableView(int id) {
        final BoardPage page = new BoardPage();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Four columns below 800 pixels of display width, five at or above it; for example, a
        // 720-pixel-wide display gets four.
        int col = width >= 800 ? 5 : 4;
        page.setColumnCount(col); // số cột theo độ rộng màn hình
        page.setGameIndex(gameId);
        page.setTableIndex(roomTypeId);
        page.setSlot(channelId);
        page.setPageIndex(id);
        page.setCallback(this);
        // Page id and page index are both the room id. ListBoardHandler reads the id back to find
        // the page and rekey it in tableViews.
        page.setPageId(id);
        final String text = formatRoomName(id);
        // The page is loaded with the room's display name before it joins the adapter and
        // tableViews.
        page.loadData(text);
        // add room
        adapter.addPage(page);
        // save table here
        tableViews.put(id, page);
    }

    private void toggleSortFilter(View view, int pos) {
        // Filtering targets pendingRoomId's page. Without that page no flag changes, so the button
        // states and AppSession stay in step.
        int currentRoomId = pendingRoomId;
        BoardPage currentBoard = tableViews.get(currentRoomId);
        if (currentBoard == null) // khong co ban choi hien tai
            return;
        if (pos == 0) { // tien tang dan, co loai nay thi khong co kieu con lai
            // Slots 0 and 1 exclude each other, and a selected button ignores its own click, so a
            // money sort is cleared only by picking the other one. For example, with asc selected,
            // clicking desc sets flag 0 false and flag 1 true.
            if (view.isSelected()) // neu nut nay dang chon r thi ko lam gi ca
                return;
            AppSession.sortFlags[pos] = !AppSession.sortFlags[pos];
            if (AppSession.sortFlags[0]) { // gio ma chon loai nay
                AppSession.sortFlags[1] = false;
                sortByMoneyDescButton.setSelected(false);
            }
            view.setSelected(AppSession.sortFlags[pos]);
        } else if (pos == 1) { // tien giam dan, co loai nay thi khong co kieu con lai
            if (view.isSelected()) // neu nut nay dang chon r thi ko lam gi ca
                return;
            AppSession.sortFlags[pos] = !AppSession.sortFlags[pos];
            if (AppSession.sortFlags[1]) { // gio ma chon loai nay
                AppSession.sortFlags[0] = false;
                sortByMoneyAscButton.setSelected(false);
            }
            view.setSelected(AppSession.sortFlags[pos]);
        } else if (pos == 2) { // an ban trong
            // Hide-empty and hide-full toggle independently of each other and of the money sorts.
            AppSession.sortFlags[pos] = !AppSession.sortFlags[pos];
            ((ItemMenu) view).setChecked(AppSession.sortFlags[pos]);
        } else if (pos == 3) { // an ban day
            AppSession.sortFlags[pos] = !AppSession.sortFlags[pos];
            ((ItemMenu) view).setChecked(AppSession.sortFlags[pos]);
        }
        // goi lenh xem bang
        String s = buildSortFilter();
        // The whole flag set is rebuilt into one string and reapplied, not just the flag that
        // changed.
        currentBoard.applyFilter(s);
    }

    private void requestBoardList(boolean reload) {
        // request board list
        Message msg = Message.obtain();
        // Message 1 carrying true makes ListBoardHandler send a board list request built from
        // gameId, roomTypeId, pendingRoomId and channelId.
        msg.what = 1;
        msg.obj = true;
        // The loading indicator shown for a reload is hidden when onCommand10 arrives.
        uiHandler.sendMessage(msg);
        // show loading
        if (reload)
            LoadingManager.getInstance().show(true);
    }

    @Override
    protected final void onTutorialStart() {
        super.onTutorialStart();
        // Registers three tutorial anchors, each keyed by name and pointing at a view id and its
        // explanation string.
        addAnchorById("listboard_quickplay", R.id.v_quickplay_button, R.string.listboard_quickplay);
        addAnchorById("listboard_refresh", R.id.refresh_bottom_menu, R.string.listboard_refresh);
        addAnchorById("listboard_top", R.id.left_bottom_menu, R.string.listboard_top);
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
    protected final void onResumeSetup() {
        super.onResumeSetup();
        ProfileService.getInstance().refreshStatus();
        final AvatarAnimationCallback callback = new RefreshCallback(this);
        try {
            // run animation
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // The header slides down from one own-height above over 700 ms. Its end runs
            // RefreshCallback, which starts the service the first time or re-requests the board
            // list after that.
            anim.setDuration(700);
            anim.setAnimationListener(new AnimationEndListener(this, callback));
            headerFrame.startAnimation(anim);
            // run bottom menu animation
            View[] list = {
                    backFrame, emailFrame, freeChipView, globalFrame, notifyFrame, chatFrame
            };
            int i = 0;
            for (View v : list) {
                Animation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                anim2.setDuration(400);
                anim2.setInterpolator(new AccelerateInterpolator(0.8f));
                // Staggers the six bottom views by 100 ms each, so their offsets run from 0 to 500
                // ms and the last one finishes at 900 ms.
                anim2.setStartOffset(i * 100);
                v.startAnimation(anim2);
                i++;
            }
            // tab topbar
            Animation animt = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animt.setDuration(400);
            // The filter bar slides in from the right by its own width.
            filterBar.startAnimation(animt);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCommand10(Command cmd) {
        // The loading indicator is hidden before anything else, so it clears even when the command
        // is then ignored.
        LoadingManager.getInstance().hide();
        Map<String, String> params = cmd.getParams();
        // cap nhat thong tin ban choi
        String shid = lookupParam(params, 24);
        // A missing or unparsable room id becomes Integer.MIN_VALUE and the command is dropped. A
        // command for a room that has no page is dropped too.
        int hid = CardResources.parseInt(shid, Integer.MIN_VALUE);
        if (hid != Integer.MIN_VALUE) { // co hoid moi viet lenh
            BoardPage view = tableViews.get(hid);
            if (view != null) { // xem co chua
                // xu ly len view
                CommandMessage msg = new CommandMessage(10, cmd);
                view.handleMessage(msg);
                // goi lenh xem bang
                String s = buildSortFilter();
                // Reapplies the current filters so the new table data respects them.
                view.applyFilter(s);
            }
        }
    }

    @Override
    public final void onCommand86(Command cmd) {
        final Map<String, String> params = cmd.getParams();
        final String sEmail = lookupParam(params, 125);
        // Counts that are missing or unparsable default to 0; the second count drives the global
        // badge.
        final int emailCount = CardResources.parseInt(sEmail, 0);
        updateBadge(emailFrame, emailCounterButton, emailCount);
        final String sNotify = lookupParam(params, 127);
        final int notifyCount = CardResources.parseInt(sNotify, 0);
        updateBadge(globalFrame, globalCounterButton, notifyCount);
    }

    @Override
    public final void onAvatarClick(Object data) {
        // The same data goes to both buttons, and both listeners cast it to PendingAction. Both
        // buttons start the game; they differ only in whether the rules prompt is shown next time.
        if (data != null) {
            final String text = getString(R.string.qst_repeat_show_rules);
            DialogUtils.showConfirm(text, new PositiveDialogListener(this, data),
                    new NegativeDialogListener(this, data), this);
        }
    }

    /**
     * Init application data
     */
    @Override
    protected final void initApp() {
        // Obtains the Application singleton before registering this activity with it.
        Application.getInstance();
        Application.registerActivity(this, false);
    }

    @Override
    public void onBackClicked(View view) {
        // The on-screen back button and the hardware back key both return to the room list.
        openListRoom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bottom_menu:
                // Scrolls the focused page to its top, not pendingRoomId's page. If the focused
                // room has no page, nothing happens.
                BoardPage page = tableViews.get(focusedRoomId);
                if (page != null)
                    page.scrollToTop();
                break;
            case R.id.sort_by_money_asc:
                toggleSortFilter(v, 0);
                break;
            case R.id.sort_by_money_desc:
                toggleSortFilter(v, 1);
                break;
            case R.id.v_quickplay_button:
                // Quick play passes only gameId, so the selected room plays no part in it.
                ProfileService.getInstance().requestQuickPlay(gameId);
                break;
            case R.id.sort_by_board_full:
                // The full-board item maps to slot 3 and the empty-board item to slot 2, matching
                // the order of sortLabels.
                toggleSortFilter((ItemMenu) v, 3);
                break;
            case R.id.sort_by_board_empty:
                toggleSortFilter((ItemMenu) v, 2);
                break;
            case R.id.refresh_bottom_menu:
                // Sends the same request that page selection sends, but also shows the loading
                // indicator.
                requestBoardList(true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openListRoom();
            // Consumes the back key so the default handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openListRoom() {
        Intent i = new Intent(this, RoomListActivity.class);
        // Only the game index and the table-type index travel back to the room list.
        i.putExtra(lookupText(23), gameId);
        i.putExtra(lookupText(12), roomTypeId);
        // start activity
        popScreen(Classes[3], Classes[2], i);
    }

    final String buildSortFilter() {
        // xem co sap xep gi k
        String prefix = "";
        // Concatenates the labels of the set flags in fixed slot order with no separator. For
        // example, flags desc and empty give "descempty", and no set flags give an empty string.
        for (int i = 0; i < 4; i += 1) {
            if (!AppSession.sortFlags[i])
                continue;
            String sortKey = sortLabels[i];
            prefix += sortKey;
        }
        return prefix;
    }

    @Override
    public final void onGameRequest(final int type, final int value, final int roomTypeId, final int roomId,
                                    String value2) {
        try {
            // The prompt appears only while AppSession.showRulesPrompt is on and value2 holds
            // text. A PendingAction keeps every argument so either dialog button can start the
            // game later.
            if (AppSession.showRulesPrompt && !TextUtils.isEmpty(value2)) {
                // create object data
                final PendingAction action = new PendingAction(value2, type, value, pendingRoomId,
                        roomTypeId, roomId);
                // show dialog
                final PendingActionDialog dialog = new PendingActionDialog(action, this);
                dialog.setListener(this);
                dialog.show();
            } else // start game
                sendGameRequest(type, value, pendingRoomId, roomTypeId, roomId);
        } catch (Exception e) {
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.list_board;
    }

    @Override
    protected final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        final Intent intent = getIntent();
        // bind click bottom menu
        ViewUtils.bindClick(findViewById(R.id.refresh_bottom_menu), this);
        ViewUtils.bindClick(findViewById(R.id.left_bottom_menu), this);
        ViewUtils.bindClick(findViewById(R.id.v_quickplay_button), this);
        // get text views
        emailCounterButton = (Button) findViewById(R.id.v_counter_email);
        globalCounterButton = (Button) findViewById(R.id.v_counter_global);
        roomNumberText = (TextView) findViewById(R.id.v_room_number);
        // get views
        headerFrame = findViewById(R.id.home_header_frame);
        emailFrame = findViewById(R.id.email_frame);
        freeChipView = findViewById(R.id.free_chip);
        backFrame = findViewById(R.id.back_frame);
        globalFrame = findViewById(R.id.global_frame);
        notifyFrame = findViewById(R.id.notify_frame);
        chatFrame = findViewById(R.id.chat_frame);
        filterBar = findViewById(R.id.filter_bar);

        // init view pager
        adapter = new MailPagerAdapter(getSupportFragmentManager());
        // The adapter must exist before any addTableView call below, because that method adds
        // pages to it.
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // init circle page indicator
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(pager);

        // init sort items
        sortByMoneyAscButton = (ToggleButton) findViewById(R.id.sort_by_money_asc);
        sortByMoneyDescButton = (ToggleButton) findViewById(R.id.sort_by_money_desc);
        fullBoardSortMenu = (ItemMenu) findViewById(R.id.sort_by_board_full);
        emptyBoardSortMenu = (ItemMenu) findViewById(R.id.sort_by_board_empty);

        // bind click sort items
        sortByMoneyAscButton.setOnClickListener(this);
        sortByMoneyDescButton.setOnClickListener(this);
        fullBoardSortMenu.setOnClickListener(this);
        emptyBoardSortMenu.setOnClickListener(this);

        // init sort items default values
        sortByMoneyAscButton.setSelected(AppSession.sortFlags[0]);
        sortByMoneyDescButton.setSelected(AppSession.sortFlags[1]);
        fullBoardSortMenu.setChecked(AppSession.sortFlags[3]);
        emptyBoardSortMenu.setChecked(AppSession.sortFlags[2]);

        // Page changes are observed through the indicator, which wraps the pager.
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));

        // get data
        Bundle data = intent.getExtras();
        if (data != null) {
            if (data != null) {
                gameId = data.getInt(lookupText(23), 0);
                // A missing extra falls back to 0, so pendingRoomId becomes 0 rather than
                // Integer.MIN_VALUE when its key is absent.
                pendingRoomId = data.getInt(lookupText(24), 0);
                roomTypeId = data.getInt(lookupText(12), 0);
                channelId = data.getInt(lookupText(27), 0);
                currentRoomId = data.getInt("room_id_current", 0);
                focusedRoomId = pendingRoomId;
                roomIds = data.getIntArray("room_id_array");
                // add rooms
                int[] roomIds = this.roomIds;
                int roomId = currentRoomId;
                if (roomIds != null) {
                    int length = roomIds.length;
                    // At most three pages are made, and the start position keeps the current room
                    // inside them. With 5 rooms and position 2, pages come from positions 1 to 3.
                    // With position 4 (the last), they come from 2 to 4. With position 0, or with
                    // three or fewer rooms, they start at 0.
                    length = length > 3 ? 3 : length;
                    int index = roomIds.length;
                    if (roomId != 0 && index > 3) {
                        if (roomId == (index - 1)) {
                            index = index - 3;
                        } else {
                            index = roomId - 1;
                        }
                    } else {
                        index = 0;
                    }
                    for (int i = 0; i < length; i += 1, index += 1) {

                        this.addTableView(roomIds[index]);
                    }
                    // The indicator learns about the new pages before a page is selected.
                    pageIndicator.notifyDataSetChanged();
                    int count = roomIds.length;

                    // Chooses where the current room lands in the window. Position 0 selects the
                    // first page. With three or more rooms, the final room selects the last page
                    // and any other room selects the middle page. With fewer than three rooms, the
                    // position itself is the page number.
                    int selectPage = 0;
                    if (roomId != 0) {
                        if (count < 3) {
                            selectPage = roomId;
                        } else {
                            if (roomId == (count - 1))
                                selectPage = 2;
                            else
                                selectPage = 1;
                        }
                    }

                    pageIndicator.setCurrentItem(selectPage);

                } else {
                    // Without a room list, a single page is made for pendingRoomId; only
                    // Integer.MIN_VALUE is skipped.
                    if (pendingRoomId != Integer.MIN_VALUE) {
                        addTableView(pendingRoomId);
                        pageIndicator.notifyDataSetChanged();
                    }
                }
            }
            // Shows the requested room's name until a page selection replaces it.
            roomNumberText.setText(formatRoomName(pendingRoomId));
        }
        // request board list
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = true;
        uiHandler.sendMessage(msg);
    }
}
