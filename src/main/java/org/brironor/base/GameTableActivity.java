/*
 * Runs a card-table screen. Server commands arrive through handleCommand and the on* callbacks,
 * each is matched to a seat through deskManager, and the result is shown as chat bubbles, toasts,
 * countdowns, card animations, menu pointers and dialogs. initialize wires the header, bottom
 * menu, layouts and message board; the handlers below use those views. Several pieces of state are
 * shared across handlers: deskManager, activeProgress, lastMessages (per-user text tested against
 * later actions), tagValues (keys from board actions sent with menu requests), and per-seat bubble
 * stacks and queues timed by uiHandler. Subclasses supply getInGameLayout and fill the empty hooks
 * with game-specific rules.
 */
package org.brironor.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.avatar.AvatarListener;
import org.brironor.chat.BubbleStack;
import org.brironor.chat.ChatBubble;
import org.brironor.chat.ChatFormatter;
import org.brironor.chat.ChatInfo;
import org.brironor.chat.ChatMessage;
import org.brironor.chat.MessageBoard;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.DelayedHandler;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.HandInfo;
import org.brironor.layout.BaseLayout;
import org.brironor.layout.CommonLayout;
import org.brironor.layout.InGameLayout;
import org.brironor.layout.OnTopLayout;
import org.brironor.notice.NoticeItem;
import org.brironor.model.Card;
import org.brironor.model.CardGroup;
import org.brironor.model.CardGroupList;
import org.brironor.model.CardGroupSet;
import org.brironor.model.ChargeInfo;
import org.brironor.model.CommandListener;
import org.brironor.model.DeskManager;
import org.brironor.model.PaymentRequest;
import org.brironor.model.LoginInfo;
import org.brironor.resource.ResourceContext;
import org.brironor.service.ProfileService;
import org.brironor.session.AppSession;
import org.brironor.session.BoardEvent;
import org.brironor.ui.ShopItemSelectListener;
import org.brironor.effects.GameEffects;
import org.brironor.utils.CardResources;
import org.brironor.utils.DeskStateHelper;
import org.brironor.utils.Codec;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.utils.dialog.MessageDialog;
import org.brironor.utils.packet.Packet;
import org.brironor.utils.packet.Dispatcher;
import org.brironor.widget.BoardState;
import org.brironor.widget.BottomMenu;
import org.brironor.widget.CardView;
import org.brironor.widget.ChipStack;
import org.brironor.widget.HeaderBar;
import org.brironor.widget.ItemMenu;
import org.brironor.widget.MenuCallback;
import org.brironor.widget.ProgressIndicator;
import org.brironor.widget.UserSit;
import org.json.JSONArray;

import org.brironor.home.ListBoardActivity;

/**
 * Abstract base for the table screen. The one object serves as the resource context for card
 * sizes, the command listener for deskManager, the avatar listener and the bottom-menu callback.
 */
public abstract class GameTableActivity extends GameBaseActivity implements ResourceContext, CommandListener,
        AvatarListener, MenuCallback {
    /**
     * Chat history shared with messageBoard. onCommand25 appends to it and then refreshes the
     * board, so it must be created in initialize before the board is built from it.
     */
    List<ChatMessage> chatList;
    protected UserSit userSit;

    /**
     * Picks the bubble layout for a seat. Group bubbles use the top layout for seat 1, the right
     * layout for seats 2, 4, 7, 9 and 11, the left layout for 3, 5, 6, 8 and 10, and the below
     * layout for seat 0 or any other number. Non-group bubbles always use the tip layout. For
     * example, chatLayout(7, true) gives the right layout while chatLayout(7, false) gives the tip
     * layout.
     */
    protected static int chatLayout(int sit, boolean group) {
        int layoutId;

        if (group) {
            switch (sit) {
                case 1:
                    layoutId = R.layout.chat_top_layout;
                    break;

                case 2:
                case 4:
                case 7:
                case 9:
                case 11:
                    layoutId = R.layout.chat_right_layout;
                    break;

                case 3:
                case 5:
                case 6:
                case 8:
                case 10:
                    layoutId = R.layout.chat_left_layout;
                    break;

                default:
                    layoutId = R.layout.chat_bellow_layout;
                    break;
            }
        } else {
            layoutId = R.layout.tip_layout;
        }

        return layoutId;
    }

    /**
     * Joins the entries from start to the end with newlines, and a start at or past the size
     * yields an empty string. While the result is still empty, the next entry replaces it instead
     * of being appended, so an empty leading entry adds no blank line. For example, ["", "b", "c"]
     * from 0 gives "b\nc", and ["a", "b", "c"] from 1 also gives "b\nc".
     */
    private static String joinMessages(Vector<String> array, int start) {
        String joined = "";
        int size = array.size();

        for (; start < size; ++start) {
            CharSequence item = array.get(start);
            joined = TextUtils.isEmpty(joined) ? item.toString() : new StringBuffer(joined).append("\n").append(item).toString();
        }

        return joined;
    }

    /**
     * Writes a comma after every element except the last, so {3, 7, 9} gives "3,7,9". A single
     * element gives just that number, and an empty array gives an empty string.
     */
    public static String joinIds(Integer[] ids) {
        int length = ids.length;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i != length - 1) {
                buffer.append(ids[i]).append(',');
            } else {
                buffer.append(ids[i]);
            }
        }

        return buffer.toString();
    }

    /**
     * Returns the card ids in list order, keeping duplicates; an empty list gives an empty list.
     */
    protected static List<Integer> extractIds(List<Card> cards) {
        List<Integer> ids = new ArrayList<Integer>();

        for (Card c : cards) {
            ids.add(c.getId());
        }

        return ids;
    }

    /**
     * Linear search for the first group list whose position equals id. It returns null when the
     * set has no group list, an empty one, or no match. Every call in this class asks for position
     * 0.
     */
    protected static CardGroupList findNodeById(CardGroupSet set, int id) {
        List<CardGroupList> nodes = set.getGroups();

        if (nodes != null && nodes.size() > 0) {
            for (CardGroupList node : nodes) {
                if (node.getPosition() == id) {
                    return node;
                }
            }
        }

        return null;
    }

    /**
     * Created lazily by getCommandHandler. initialize calls that right after super.initialize, so
     * the manager exists before the views and listeners are set up.
     */
    protected DeskManager deskManager;
    protected HeaderBar headerBar;
    protected OnTopLayout onTopLayout;

    /**
     * The countdown currently tracked, either a seat's own progress or centerProgress.
     * releaseActiveProgress stops it and sets the field to null. Code 13 releases the old one
     * before choosing a new one, so a new countdown never leaves the previous one running through
     * this field.
     */
    protected ProgressIndicator activeProgress;

    protected ProgressIndicator centerProgress;

    protected InGameLayout inGameLayout;
    protected CommonLayout commonLayout;

    /**
     * Text from attribute 55 on code-13 commands, keyed by the attribute-35 name. handleCommand
     * tests later actions against it and removes the entry on a match.
     */
    protected HashMap<String, String> lastMessages = new HashMap<String, String>();

    /**
     * Keys from onBoardAction mapped to their extra values. They are read when a menu request or
     * exit request is sent, and removeTagValue drops entries by value.
     */
    protected HashMap<String, String> tagValues = new HashMap<String, String>();
    public BottomMenu bottomMenu;
    /**
     * Longer and shorter screen sides in pixels, set once in initialize. cloneDeskView uses them
     * as slide-off distances, and both stay 0 until initialize runs.
     */
    private int screenMaxSize = 0;
    private int screenMinSize = 0;

    /**
     * Desks whose avatar was not cached when they were seated. The set is emptied per URL in
     * onBitmapLoaded, under its own lock.
     */
    private Set<BoardState> desksAwaitingAvatar = new HashSet<BoardState>(4);

    /**
     * Left empty and final, so subclasses cannot hook startup here; their setup belongs in
     * initialize.
     */
    @Override
    protected final void initApp() {

    }

    /**
     * Final, so subclasses keep the superclass registration unchanged.
     */
    @Override
    protected final void registerListeners() {
        super.registerListeners();
    }

    /**
     * Every findViewById in initialize expects ids from this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.tlmn_screen;
    }

    ImageView networkStateView;
    TextView hintNetworkStateView;

    /**
     * The order matters here. deskManager is created first, then views are looked up, and each
     * layout is attached (bound to this activity, then initialised) before listeners and the
     * message board use it. PostInitRunnable is posted to rootView with the launch extras, so it
     * runs on a later pass of the main thread, after this method returns. If rootView is null,
     * that step does not run at all.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        getCommandHandler();
        initBillingWithCallback();

        networkStateView = (ImageView) findViewById(R.id.network_state);
        hintNetworkStateView = (TextView) findViewById(R.id.hint_network_state);

        headerBar = (HeaderBar) findViewById(R.id.header_bar);
        bottomMenu = (BottomMenu) findViewById(R.id.bottom_menu);
        chatList = new ArrayList<ChatMessage>();
        userSit = (UserSit) findViewById(R.id.sit0);

        // Cau hinh va xu ly mennu bottom
        bottomMenu.setOnActionListener(new BottomMenuListener(this));
        bottomMenu.setMenuCallback(this);

        commonLayout = (CommonLayout) findViewById(R.id.commont_layout);
        inGameLayout = (InGameLayout) findViewById(R.id.ingame_layout);
        onTopLayout = (OnTopLayout) findViewById(R.id.top_layout);

        centerProgress = (ProgressIndicator) findViewById(R.id.center_progress);
        // centerProgress may be absent from the layout, so its owner is set only when the view was
        // found.
        if (centerProgress != null)
            centerProgress.setOwner(this);

        // set max,min size of screen
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // Taking the max and min of width and height gives the same pair in portrait and
        // landscape. A 1080x1920 display yields 1920 and 1080 in both orientations.
        screenMaxSize = Math.max(display.getWidth(), display.getHeight());
        screenMinSize = Math.min(display.getWidth(), display.getHeight());

        this.attachLayout(commonLayout);

        // The player's own seat view is handed to commonLayout once that layout has been attached.
        commonLayout.setUserSit(userSit);

        this.attachLayout(headerBar);
        this.attachLayout(bottomMenu);
        this.attachLayout(inGameLayout);
        this.attachLayout(onTopLayout);
        this.attachLayout(centerProgress);

        headerBar.setListener(new HeaderListener(this));

        // The board is a quarter of each screen side. On a 1920x1080 screen it is 480 by 270
        // pixels.
        messageBoard = new MessageBoard(this, chatList);
        commonLayout.addView(messageBoard, new RelativeLayout.LayoutParams(screenMaxSize / 4, screenMinSize / 4));

        Bundle args = getIntent().getExtras();
        if (rootView != null)
            rootView.post(new PostInitRunnable(this, args));

        networkStateView.setOnClickListener( new NetworkClickListener(this) );
        showTutorialIfNeeded();
    }

    boolean isForeground = false;
    MessageBoard messageBoard = null;
    /**
     * Receives the avatar URL of each newly seated desk whose bitmap is not in the cache.
     */
    private DelayedHandler<GameTableActivity> imageHandler = new ImageDelayedHandler(
            this, this);

    @Override
    public final int getScreenMaxSize() {
        return screenMaxSize;
    }

    @Override
    public final int getScreenMinSize() {
        return screenMinSize;
    }

    /**
     * One callback instance, shared by openCharging and onChargeCommand for payment item choices.
     */
    private ShopItemSelectListener responseCallback = new ShopSelectCallback(
            this);

    /**
     * The single dialog this activity tracks. showDialog closes it before replacing it, and
     * resetGameState clears it by passing null.
     */
    protected ConfirmDialog currentDialog = null;

    /**
     * Carries the per-bubble timeout messages (what 777) and the error message queued by
     * showErrorMessage (what 666).
     */
    protected DelayedHandler<GameTableActivity> uiHandler = new UiDelayedHandler(
            this, this);

    /**
     * Bubble stacks keyed by seat number, with one family for ordinary bubbles and one for group
     * bubbles. showChatBubble creates a stack the first time a seat speaks and reuses it
     * afterwards.
     */
    protected SparseArray<BubbleStack> chatViews = new SparseArray<BubbleStack>();

    protected SparseArray<BubbleStack> groupChatViews = new SparseArray<BubbleStack>();

    private SparseArray<BubbleStack> getChatViews(boolean group) {
        return group ? groupChatViews : chatViews;
    }

    /**
     * Bubbles shown per seat, in the order they were added. showChatBubble appends to it,
     * dismissChatBubble and the merge step remove from it, and clearMessageQueues empties it on
     * destroy.
     */
    protected SparseArray<List<ChatBubble>> chatMessageQueues = new SparseArray<List<ChatBubble>>();

    protected SparseArray<List<ChatBubble>> groupChatMessageQueues = new SparseArray<List<ChatBubble>>();

    /**
     * Handles code 5. The action buttons are hidden only when the leaving desk is the player's
     * own. updateSeatHighlight(true) leaves an own playing desk in its playing state, then the
     * table goes to mode 0 and the countdown is stopped.
     */
    public void handleLeaveCommand(Command cmd) {
        BoardState d = deskManager.findByCommand(cmd);
        if (d != null && d.player.isMine())
            bottomMenu.hideActions();
        this.updateSeatHighlight(true);
        deskManager.setTableMode(0);
        releaseActiveProgress();
    }

    /**
     * Handles code 7 by showing the attribute-50 text on the desk named by attribute 35. When that
     * name has no desk, showTimedMessage turns the text into a toast.
     */
    public void handleSitCommand(Command cmd) {
        Map<String, String> attrMap = cmd.getParams();
        showTimedMessage(deskManager.findByName(lookupParam(attrMap, 35)), lookupParam(attrMap, 50), false);
    }

    public void handleResetCommand(Command cmd) {
    }

    /**
     * Handles code 20. Attribute 100, when present, is parsed as a new seat number, and a result
     * of -1 skips onSeatChanged. The own desk loses its action buttons before the attribute-50
     * text is shown.
     */
    public void handleSitOutCommand(Command cmd) {
        Map<String, String> attrMap = cmd.getParams();
        String extraInfo = lookupParam(attrMap, 100);
        BoardState d = deskManager.findByCommand(cmd);
        if (extraInfo != null) {
            int seat = CardResources.parseInt(extraInfo, -1);
            if (seat != -1)
                onSeatChanged(d, seat);
        }
        if (d.player.isMine())
            bottomMenu.hideActions();
        showTimedMessage(d, lookupParam(attrMap, 50), false);
    }

    /**
     * Handles code 3. The previous round is cleared first through processContinueGame, then the
     * table enters mode 2, and updateSeatHighlight(false) clears the playing flag on the own desk.
     */
    public void handleStartCommand(Command cmd) {
        processContinueGame();
        deskManager.setTableMode(2);
        updateSeatHighlight(false);
    }

    /**
     * Does nothing while a panel is open in commonLayout. Otherwise it sends request 150 and shows
     * the loading indicator, which command handlers below, such as onTableCommand, hide again.
     */
    @Override
    public final void onGlobalClicked(View v) {
        if (!commonLayout.hasOpenPanel()) {
            ProfileService.getInstance().sendCommand(150);
            LoadingManager.getInstance().show(true);
        }
    }

    /**
     * Empty hooks for codes 53, 23, 24, 26 and 30, called from the switch in handleCommand for
     * subclasses to fill in.
     */
    public void onBetCommand(Command cmd) {
    }

    public void onRoundCommand(Command cmd) {
    }

    public void onTurnCommand(Command cmd) {
    }

    public void onResultCommand(Command cmd) {
    }

    public void onDealCommand(Command cmd) {
    }

    /**
     * Code 57 text goes through processCommand with the message-board flag set.
     */
    public void onTextCommand(Command cmd) {
        processCommand(cmd, true);
    }

    /**
     * Hooks for codes 100, 92, 91 and 90; they are empty here.
     */
    protected void onSeatCommand(Command cmd) {
    }

    protected void onDeskCommand(Command cmd) {
    }

    protected void onChatCommand(Command cmd) {
    }

    protected void onMessageCommand(Command cmd) {
    }

    /**
     * Keeps only bottom-menu items that have an action, in the menu's own order.
     */
    private List<ItemMenu> collectMenuItems() {
        List<ItemMenu> items = new ArrayList<ItemMenu>(3);
        for (ItemMenu item : bottomMenu.getItems()) {
            if (item.getAction() != null)
                items.add(item);
        }
        return items;
    }

    /**
     * Points at one menu item per call. An empty list is refilled from the bottom menu, and the
     * method returns if it is still empty. The head is removed, the pointer goes to its centre in
     * window coordinates, and the shortened list is handed to MenuChainCallback. An item at window
     * position (100, 400) of size 80 by 60 gets the pointer at (140, 430). The caller's list
     * shrinks by one on each call.
     */
    void showMenuItems(List<ItemMenu> items) {

        if (items.isEmpty())
            items = collectMenuItems();
        if (items.isEmpty())
            return;

        ItemMenu menu = items.remove(0);
        if (menu == null)
            return;

        int[] location = new int[2];
        menu.getLocationInWindow(location);
        this.onTopLayout.showPointer(new int[] {
                location[0] + menu.getWidth() / 2,
                location[1] + menu.getHeight() / 2
        }, new MenuChainCallback(this, items));
    }

    /**
     * The condition groups as (own desk given) or (not user-driven and the player has a desk). A
     * tap on the own desk shows the pointer chain, as does any non-interactive activation while
     * the player is seated. A tap on another player's desk shows nothing.
     */
    private void showDeskMenu(BoardState d,
            boolean active) {
        if (d != null && d.player.isMine() || !active
                && deskManager.getMyBoard() != null) {
            List<ItemMenu> items = collectMenuItems();
            if (!items.isEmpty())
                showMenuItems(items);
        }

    }

    /**
     * Stores the flag, then posts the network-icon update to the view's message queue, so the
     * change is applied on the main thread.
     */
    private void updateForegroundState(boolean isForeground) {
        this.isForeground = isForeground;

        if (networkStateView != null) {
            ImageView view = networkStateView;
            view.post(new VisibilityRunnable(this, view, isForeground));
        }
    }

    /**
     * The dialog is set up and shown before showDialog registers it. A dialog already open is
     * therefore closed after this one appears, and currentDialog ends up holding the new one.
     */
    void showReconnectDialog() {
        String title = getString(R.string.notify_label);
        String message = getString(R.string.msg_try_connect);
        ReconnectDialogListener listener = new ReconnectDialogListener(this);
        MessageDialog dialog = new MessageDialog(title, message, listener, null, null, null, this);
        dialog.setup();
        dialog.show();
        showDialog(dialog);
    }

    /**
     * Shows the slow or fast hint only when no hint is visible, so calls during the 3000 ms before
     * HideNetworkHintRunnable runs are ignored. Any exception from setting the text or posting is
     * swallowed.
     */
    void showNetworkHint(boolean slow) {
        if (hintNetworkStateView != null && hintNetworkStateView.getVisibility() != View.VISIBLE) {
            try {
                hintNetworkStateView.setText(slow ? R.string.hint_network_state_slowly
                        : R.string.hint_network_state_fast);
                hintNetworkStateView.setVisibility(View.VISIBLE);
                handler.postDelayed(new HideNetworkHintRunnable(this), 3000L);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A two-step lookup: lookupMessage(id) yields a key, and the value tagValues holds for that
     * key is returned. The result is null when no board action has stored one.
     */
    public final String getNameById(int id) {
        return this.getTagValue(lookupMessage(id));
    }

    /**
     * Forwarded to commonLayout without touching the loading indicator, as are the list-update and
     * event commands below.
     */
    @Override
    public final void onCommand68(Command cmd) {
        commonLayout.handleCommand68(cmd);
    }

    public final void onListUpdateCommand(Command cmd) {
        commonLayout.handleListUpdate(cmd);
    }

    public final void onTableCommand(Command cmd) {
        LoadingManager.getInstance().hide();
        commonLayout.handleTable(cmd);
    }

    public final void onRoomCommand(Command cmd) {
        LoadingManager.getInstance().hide();
        commonLayout.handleRoom(cmd);
    }

    public final void onRankingCommand(Command cmd) {
        LoadingManager.getInstance().hide();
        commonLayout.handleRanking(cmd);
    }

    @Override
    public final void onOpenListCommand(Command cmd) {
        LoadingManager.getInstance().hide();
        // Only the value exactly 1 under the lookupText(84) key opens the list. Integer.parseInt
        // throws NumberFormatException for a missing or non-numeric value, and that exception
        // leaves this method.
        if (Integer.parseInt(cmd.getParams().get(lookupText(84))) == 1)
            commonLayout.handleOpenList(cmd);
    }

    public final void onEventCommand(Command cmd) {
        commonLayout.handleEvent(cmd);
    }

    /**
     * Attribute 67 is decoded with Codec.decode before display. The text is shown as a group
     * bubble for 4000 ms, merged with the seat's live bubbles, or as a toast when the attribute-35
     * name has no desk. It is then added to chatList under that name, and the board is refreshed.
     * Nothing happens when attribute 67 is absent.
     */
    @Override
    public final void onCommand25(Command cmd) {

        Map<String, String> attrMap = cmd.getParams();
        String message = lookupParam(attrMap, 67);
        String uname = lookupParam(attrMap, 35);
        BoardState deskByName = deskManager.findByName(uname);

        if (message != null) {
            message = new String(Codec.decode(message));
            // Add notice to board
            showTimedMessage(deskByName, message, true);
            // Add message to message board
            chatList.add(new ChatMessage(uname, message));
            if (messageBoard != null)
                messageBoard.refresh();
        }
    }

    /**
     * Hides the loading indicator and shows attribute 2 as a toast.
     */
    @Override
    public final void onCommand29(Command command) {
        LoadingManager.getInstance().hide();
        showToast(lookupParam(command.getParams(), 2));
    }

    @Override
    public final void onCommand38(Command cmd) {
        LoadingManager.getInstance().hide();
        commonLayout.handleCommand38(cmd);
    }

    /**
     * Does nothing when no countdown is tracked; otherwise it stops the countdown and forgets it.
     */
    private void releaseActiveProgress() {
        if (activeProgress != null) {
            activeProgress.stop();
            activeProgress = null;
        }
    }

    /**
     * Attribute 1 is read as a result code. A value of 0 passes the command to commonLayout, and
     * any other value shows attribute 2 as a toast. onCommand52 below follows the same rule.
     */
    @Override
    public final void onCommand51(Command cmd) {
        LoadingManager.getInstance().hide();
        Map<String, String> attrs = cmd.getParams();
        String message = lookupParam(attrs, 2);
        int errorCode = CardResources.parseInt(lookupParam(
                attrs, 1));
        if (errorCode == 0) {
            commonLayout.handleCommand51(cmd);
        } else {
            showToast(message);
        }
    }

    @Override
    public final void onCommand52(Command cmd) {
        LoadingManager.getInstance().hide();
        Map<String, String> attrs = cmd.getParams();
        String message = lookupParam(attrs, 2);
        int errorCode = CardResources.parseInt(lookupParam(
                attrs, 1));
        if (errorCode == 0) {
            commonLayout.handleCommand52(cmd);
        } else {
            showToast(message);
        }
    }

    @Override
    public final void onCommand56(Command cmd) {
        LoadingManager.getInstance().hide();
        commonLayout.handleCommand56(cmd);
    }

    /**
     * Builds a ChatInfo from attributes 87, 68, 67, 92 and 84, but acts only when attribute 1
     * parses to 0. With a panel open, the command goes to that panel. Otherwise the info is stored
     * in the ChatFormatter singleton, and the pointer chain is offered for the desk that
     * ChatFormatter reports as selected, treated as a user action.
     */
    @Override
    public final void onConfigCommand(Command cmd) {
        Map<String, String> attrMap = cmd.getParams();
        ChatInfo info = new ChatInfo();
        info.sender = lookupParam(attrMap, 87);
        info.title = lookupParam(attrMap, 68);
        info.content = lookupParam(attrMap, 67);
        info.extra = lookupParam(attrMap, 92);
        info.type = CardResources.parseInt(lookupParam(attrMap, 84));
        if (CardResources.parseInt(lookupParam(attrMap, 1)) == 0) {
            if (commonLayout.hasOpenPanel()) {
                commonLayout.handleChatInfo(cmd);
            } else {
                ChatFormatter.getInstance().setInfo(info);
                showDeskMenu(ChatFormatter.getInstance().getSelectedDesk(), true);
            }
        }
    }

    /**
     * Passes serialData and the shared responseCallback to the payment view, if commonLayout has
     * one.
     */
    @Override
    protected final void openCharging(ChargeInfo chargingInfo,
            JSONArray serialData, String jsonString) {
        if (commonLayout.getPaymentView() != null)
            commonLayout.getPaymentView().showCharging(serialData, responseCallback);
    }

    /**
     * After hiding the loading indicator, the bytes are wrapped in a Packet and posted to the
     * Dispatcher singleton. If AppSession holds saved login details, a new login is sent with
     * them, the registration id and the current session id. Otherwise showErrorMessage queues an
     * error and disconnects.
     */
    @Override
    public final void onPacket(byte[] message) {
        LoadingManager.getInstance().hide();
        Dispatcher.getInstance().post(new Packet(message));
        if (AppSession.loginInfo != null) {
            LoginInfo info = AppSession.loginInfo;
            ProfileService service = ProfileService.getInstance();
            service.login(info.userName, info.password,
                    info.model, info.deviceId,
                    AppSession.registrationId, info.platform,
                    info.longSide, info.shortSide,
                    info.versionApp, info.dtid,
                    info.spdi, info.versionCode,
                    info.loginType, info.language,
                    info.facebookData, AppSession.loginInfo.sessionId,
                    "example.apps.cardgame.activity");
        } else
            showErrorMessage(getString(R.string.msg_try_connect));
    }

    /**
     * Sends the notice's request when a refresh is asked for or the notice carries a non-empty
     * mail id; otherwise nothing is sent.
     */
    @Override
    protected final void openMail(NoticeItem message, boolean needRefresh) {
        if (needRefresh || !TextUtils.isEmpty(message.mailId))
            ProfileService.getInstance().sendData(message.toRequest());
    }

    /**
     * bind runs before init, so a layout is already attached to this activity while it
     * initialises.
     */
    protected final void attachLayout(BaseLayout layout) {
        layout.bind(this);
        layout.init();
    }

    /**
     * Closes the tracked dialog only if it is still showing, ignoring an IllegalArgumentException
     * from close, then tracks the new one. Passing null, as resetGameState does, closes the
     * current dialog and leaves nothing tracked.
     */
    protected final void showDialog(ConfirmDialog dialog) {
        if (currentDialog != null && currentDialog.isShowing())
            try {
                currentDialog.close();
            } catch (IllegalArgumentException e) {
            }

        currentDialog = dialog;
    }

    /**
     * onDeskTap runs only for a user tap on the player's own desk. showDeskMenu runs in every case
     * with the same interaction flag.
     */
    @Override
    public final void onDeskActive(BoardState body,
            boolean userInteraction) {
        if (userInteraction && body != null && body.player.isMine()) {
            this.onDeskTap(body);
        }

        showDeskMenu(body, userInteraction);
    }

    protected void onDeskTap(BoardState d) {
    }

    /**
     * The select sound plays for any board that is not the current one. For the current board, it
     * plays only when that board is the player's own.
     */
    @Override
    public final void onDeskAction(BoardState body,
            boolean deselect, boolean isCurrentBoard) {

        if (!isCurrentBoard || (body != null && body.player.isMine()))
            GameEffects.playSelect(deselect);
    }

    /**
     * Empty hooks. onDeskDeselected is called when a stored text matches an action in
     * handleCommand; onDeskMapCommand and onDeskMapUpdated are called from code 13.
     */
    protected void onDeskDeselected(
            BoardState body) {

    }

    protected void onDeskMapCommand(Map<String, String> attrs, BoardState body) {

    }

    protected void onDeskMapUpdated(BoardState body, Map<String, String> attrs) {

    }

    /**
     * If this desk's seat countdown is running, activeProgress is stopped and cleared, whichever
     * indicator it holds. The desk is then passed to the top layer, when present, and to the
     * in-game layout.
     */
    @Override
    public void onDeskUpdated(BoardState body) {
        if (body.seatView.progress.isRunning())
            releaseActiveProgress();

        if (onTopLayout != null)
            onTopLayout.update(body);

        this.getInGameLayout().updateDesk(body);
    }

    /**
     * After the superclass handler runs, tutorial anchors are added for the network icon and the
     * settings button.
     */
    @Override
    protected final void onTutorialStart() {
        super.onTutorialStart();
        addAnchorById( "game_networkquality", R.id.network_state,
                R.string.game_networkquality );
        addAnchorById( "game_setting", R.id.setting_button,
                R.string.game_setting );
    }

    /**
     * Push and pop transitions use mirrored alpha animation resources; all four getters are final.
     */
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

    /**
     * Empty hooks. onDeskChanged runs for each desk built by code 12, and onResetGame runs at the
     * end of resetGameState.
     */
    protected void onDeskChanged(BoardState body) {

    }

    protected void onResetGame() {

    }

    /**
     * Finds the first desk that is the player's own and currently playing, sets its playing flag
     * to force, and stops. With force false the flag is cleared; with force true it stays set.
     * When no own desk is playing, nothing changes.
     */
    protected void updateSeatHighlight(boolean force) {
        SparseArray<BoardState> deskArray = deskManager.getBoards();
        int size = deskArray.size();

        for (int i = 0; i < size; ++i) {
            BoardState body = deskArray.get(deskArray.keyAt(i));
            if (body.player.isMine() && body.isPlaying()) {
                body.setPlaying(force);
                break;
            }
        }

    }

    /**
     * Hook called from handleSitOutCommand with any parsed seat other than -1.
     */
    protected void onSeatChanged(BoardState body, int sitNumber) {
    }

    /**
     * By default the round continues in the in-game layout. processContinueGame and onResetGames
     * both reach the layout through this hook.
     */
    protected void onContinueRound(boolean needReport, String mode) {
        getInGameLayout().continueRound();
    }

    /**
     * The attribute-140 text is shown on up to two surfaces. A desk whose player is not active
     * also shows it in its own text area, with the message-board flag passed through. Any known
     * desk gets a 2000 ms bubble that does not merge with earlier ones. With no desk, the text
     * becomes a toast. Empty text does nothing.
     */
    protected final void processCommand(Command cmd, boolean showInMessageBoard) {
        Map<String, String> attrMap = cmd.getParams();
        BoardState deskByName = deskManager
                .findByCommand(cmd);
        String msg = lookupParam(attrMap, 140);
        if (!TextUtils.isEmpty(msg)) {
            if (deskByName != null && !deskByName.player.isActive()) {
                deskByName.showText(showInMessageBoard, msg);
            }

            if (deskByName == null)
                showToast(msg);
            else if (!TextUtils.isEmpty(msg)) {
                showChatBubble(getWindow().getDecorView(), deskByName,
                        msg, false, false, 2000L);
            }
        }
    }

    /**
     * Holds at most one pending what-127 message carrying the own desk. Code 13 schedules it 30 s
     * ahead, and resetGameState cancels it.
     */
    protected DelayedHandler<GameTableActivity> timerHandler = new TimerDelayedHandler(
            this, this);

    /**
     * Every waiting desk whose avatar URL equals the loaded one gets the bitmap and leaves the
     * set, so desks sharing a URL are all served by one load. Other desks keep waiting.
     * commonLayout refreshes its avatars after every load, whether or not a desk matched.
     */
    @Override
    protected final void onBitmapLoaded(int id, String url, String path, Bitmap bitmap) {
        super.onBitmapLoaded(id, url, path, bitmap);
        synchronized (desksAwaitingAvatar) {
            if (!desksAwaitingAvatar.isEmpty()) {
                Iterator<BoardState> it = desksAwaitingAvatar.iterator();
                while (it.hasNext()) {
                    BoardState body = it.next();
                    if (url.equals(body.player.getAvatarUrl())) {
                        body.setAvatar(bitmap);
                        it.remove();
                    }
                }
            }
        }
        commonLayout.refreshAvatars();
    }

    /**
     * Runs for every command after the superclass handler, in three passes. First, an experience
     * change from attribute 74 floats over the desk named by attribute 35. Next, the stored
     * per-user text is tested against this command's action. Last, the code picks a specific
     * handler. Codes with no case hide the loading indicator.
     */
    @Override
    protected final void handleCommand(int code, Command command) {
        super.handleCommand(code, command);
        Map<String, String> attrs = command.getParams();
        String exp = lookupParam(attrs, 74);
        if (!TextUtils.isEmpty(exp)) {
            // Non-negative values get a plus sign: "15" becomes "+15xp", "0" becomes "+0xp", and
            // "-5" stays "-5xp".
            String signed = CardResources.parseInt(exp, 0) >= 0 ? "+" + exp : exp;
            String expText = new StringBuilder(String.valueOf(signed)).append("xp").toString();
            String uname = lookupParam(attrs, 35);
            BoardState body = deskManager.findByName(uname);
            if (body != null && onTopLayout != null) {
                onTopLayout.showFloatingText(body, expText, true);
            }
        }
        // Attribute 22 is the action text tested below against the stored per-user text.
        String action = lookupParam(attrs, 22);
        if (attrs != null) {
            String uname = lookupParam(attrs, 35);
            if (uname != null) {
                String lastMessage = lastMessages.get(uname);
                BoardState body = deskManager.findByName(uname);
                boolean mine;
                // When the name has no desk, ownership falls back to CardResources.isCurrentUser,
                // so the bottom menu still updates for the player without a desk on this table.
                if (body == null) {
                    mine = CardResources.isCurrentUser(uname);
                } else {
                    mine = body.player.isMine();
                }
                // Code 13 marks a turn, and code 93 is passed to bottomMenu.update as a separate
                // flag. Only commands for the player reach that call.
                boolean isTurn = code == 13;
                if (mine) {
                    bottomMenu.update(attrs, body, isTurn, code == 93);
                }
                String previous = null;
                if (body != null) {
                    if (isTurn) {
                        String next = lookupParam(attrs, 55);
                        if (!TextUtils.isEmpty(next)) {
                            previous = lastMessages.put(uname, next);
                        }
                    }
                    // A command without an action matches nothing. On a code-13 command both
                    // lastMessage and previous hold the value stored before this command, so the
                    // text just stored from attribute 55 is only tested against the action of a
                    // later command. A match stops the progress, drops the stored text, resets the
                    // game state if the desk is mine, and deselects the desk.
                    if (action != null && (lastMessage != null && lastMessage.contains(action)
                            || previous != null && previous.contains(action))) {
                        releaseActiveProgress();
                        lastMessages.remove(uname);
                        if (mine) {
                            resetGameState();
                        }
                        onDeskDeselected(body);
                    }
                }
            }
        }
        switch (code) {
            // A known desk moves to state 1 and GameEffects.playSit is called; a command with no
            // matching desk is ignored.
            case 0: {
                BoardState body = deskManager.findByCommand(command);
                if (body != null) {
                    body.setState(1);
                    GameEffects.playSit();
                }
                break;
            }
            // The desk drops back to state 0 only while its player is not ready.
            case 1: {
                BoardState body = deskManager.findByCommand(command);
                if (body != null && !body.player.isReady()) {
                    body.setState(0);
                }
                break;
            }
            case 3:
                handleStartCommand(command);
                break;
            case 5:
                handleLeaveCommand(command);
                break;
            // The attribute-50 text is shown first. For the own desk, the highlight is cleared and
            // attribute 60 becomes the status. Cards in attribute 40 are parsed and animated to
            // this desk from the desk named in attribute 71. Attribute 43 tells
            // animateGroupsToDesk whether to hide cards already in a group position, and attribute
            // 63 supplies the delay, 0 when absent.
            case 6: {
                BoardState body = deskManager.findByCommand(command);
                Map<String, String> attrMap = command.getParams();
                String targetNo = lookupParam(attrMap, 43);
                showTimedMessage(body, lookupParam(attrMap, 50), false);
                String cards = lookupParam(attrMap, 40);
                if (body.player.isMine()) {
                    body.setHighlighted(false);
                    body.setStatusText(lookupParam(attrMap, 60));
                }
                if (!TextUtils.isEmpty(cards)) {
                    CardGroupSet groupSet = new CardGroupSet();
                    groupSet.parse(cards);
                    String delayText = lookupParam(attrMap, 63);
                    long delay = TextUtils.isEmpty(delayText) ? 0L : CardResources.parseLong(delayText);
                    animateGroupsToDesk(body, deskManager.findByName(lookupParam(attrMap, 71)), groupSet,
                            targetNo, delay, attrMap);
                }
                break;
            }
            case 7:
                handleSitCommand(command);
                break;
            // Builds or refreshes a desk. createFromCommand gets true as its second argument only
            // when attribute 40 has no cards. Any cards are placed through showCardGroups. Then
            // the status, avatar and amount (attribute 101) are set and the join cue is checked.
            // refreshDeskState runs last and clears the playing flag on the own desk.
            case 12: {
                Map<String, String> attrMap = command.getParams();
                String cards = lookupParam(attrMap, 40);
                boolean hasCards = !TextUtils.isEmpty(cards);
                BoardState body = deskManager.createFromCommand(command, !hasCards);
                if (body != null) {
                    onDeskChanged(body);
                    if (hasCards) {
                        CardGroupSet groupSet = new CardGroupSet();
                        groupSet.parse(cards);
                        showCardGroups(body, groupSet, attrMap);
                    }
                    body.setStatusText(lookupParam(attrMap, 60));
                    String avatarUrl = body.player.getAvatarUrl();
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        // A cached bitmap is applied at once. Otherwise the desk waits in
                        // desksAwaitingAvatar and the URL goes to imageHandler, and onBitmapLoaded
                        // applies the bitmap when it arrives.
                        Bitmap bitmap = bitmapCache.get(avatarUrl);
                        if (bitmap != null) {
                            body.setAvatar(bitmap);
                        } else {
                            // the avatar is applied once it has been loaded
                            desksAwaitingAvatar.add(body);
                            Message message = Message.obtain();
                            message.obj = avatarUrl;
                            imageHandler.sendMessage(message);
                        }
                    }
                    updateDeskAmount(body, attrMap);
                    // The join cue plays for the player's own desk at any time, and for other
                    // desks only while the table is not in play.
                    if (body.player.isMine() || !deskManager.getTable().isPlaying()) {
                        GameEffects.cueJoin();
                    }
                    refreshDeskState(body);
                }
                break;
            }
            // Attributes 52 and 53 hold a countdown written as "current/total". For "12/30", the
            // old countdown is released and the new one starts at 12 of 30. For "5/0", the old one
            // is still released and activeProgress points at the new indicator, but nothing
            // starts. With neither attribute, and no running seat progress on the own desk, a
            // 30-second what-127 timer is scheduled.
            case 13: {
                Map<String, String> attrMap = command.getParams();
                BoardState body = deskManager.findByCommand(command);
                String ownTime = lookupParam(attrMap, 52);
                String sharedTime = lookupParam(attrMap, 53);
                boolean ownProgress = ownTime != null && body != null;
                // Attribute 52 takes precedence over 53. When it is present for a known desk, the
                // desk's own seat progress is used instead of the center progress.
                if (ownProgress) {
                    sharedTime = ownTime;
                }
                if (sharedTime != null) {
                    releaseActiveProgress();
                    activeProgress = ownProgress ? body.seatView.progress : centerProgress;
                    String[] parts = sharedTime.split("/");
                    int current = CardResources.parseInt(parts[0], 0);
                    int total = CardResources.parseInt(parts[1], 0);
                    if (total > 0) {
                        activeProgress.start(current, total);
                    }
                } else if (body != null && body.player.isMine() && !body.seatView.progress.isRunning()) {
                    // Removing first keeps at most one timer pending, so each turn restarts the
                    // full 30 seconds.
                    timerHandler.removeMessages(127);
                    Message message = timerHandler.obtainMessage();
                    message.what = 127;
                    message.obj = body;
                    timerHandler.sendMessageDelayed(message, 30000L);
                }
                showTimedMessage(body, lookupParam(attrMap, 50), false);
                // Attributes 46 and 45 form the hand info. It is built on every code 13 but
                // applied only to a known desk.
                String handCards = lookupParam(attrMap, 46);
                String handOwner = lookupParam(attrMap, 45);
                HandInfo hand = new HandInfo(handCards, handOwner);
                if (body != null) {
                    body.getCardState().update(hand);
                }
                String flags = lookupParam(attrMap, 64);
                // onDeskMapCommand runs only for a known desk and when the flags contain the text
                // from lookupMessage(6). onDeskMapUpdated runs for every code-13 command.
                if (body != null && flags != null && flags.indexOf(lookupMessage(6)) != -1) {
                    onDeskMapCommand(attrMap, body);
                }
                onDeskMapUpdated(body, attrMap);
                break;
            }
            // Other players' desks take the state that matches their ready flag. Cards from
            // attribute 44 are dealt at once or after the attribute-63 delay. A non-empty
            // attribute 75 shows a ranked slot text and reports the desk as finished to
            // deskManager.
            case 15: {
                Map<String, String> attrMap = command.getParams();
                String msg = lookupParam(attrMap, 50);
                BoardState body = deskManager.findByCommand(command);
                showTimedMessage(body, msg, false);
                if (!body.player.isMine()) {
                    body.setState(body.player.isReady() ? 1 : 0);
                }
                String cards = lookupParam(attrMap, 44);
                String delayText = lookupParam(attrMap, 63);
                long delay = 0L;
                if (!TextUtils.isEmpty(delayText)) {
                    delay = CardResources.parseLong(delayText);
                }
                if (!TextUtils.isEmpty(cards)) {
                    CardGroupSet groupSet = new CardGroupSet();
                    groupSet.parse(cards);
                    // With a positive delay, markNavigating is called and DelayedGroupDeal is
                    // posted on handler. Otherwise showCardGroupsWithCallback deals straight away.
                    if (delay > 0L) {
                        Application.getInstance().markNavigating();
                        handler.postDelayed(new DelayedGroupDeal(this, body, groupSet, attrMap), delay);
                    } else {
                        showCardGroupsWithCallback(body, groupSet, attrMap);
                    }
                }
                String rankText = lookupParam(attrMap, 75);
                String rankValue = lookupParam(attrMap, 76);
                if (!TextUtils.isEmpty(rankText)) {
                    // The rank is clamped to 1 through 3. A missing value gives 0 and then 3, "5"
                    // gives 3, and "2" stays 2. Ranks 1 and 2 play their own effects for the
                    // player, and any other rank plays the third.
                    int rank = 0;
                    if (!TextUtils.isEmpty(rankValue)) {
                        rank = CardResources.parseInt(rankValue, 3);
                    }
                    if (rank > 3 || rank <= 0) {
                        rank = 3;
                    }
                    showSlotText(body, rank, rankText);
                    deskManager.reportFinished(body, attrMap);
                    if (body.player.isMine()) {
                        switch (rank) {
                            case 1:
                                GameEffects.playFirst();
                                break;
                            case 2:
                                GameEffects.playSecond();
                                break;
                            default:
                                GameEffects.playOther();
                                break;
                        }
                    }
                }
                break;
            }
            // When the leaver is the player, the screen returns to ListBoardActivity and the case
            // ends there. The player is the leaver when the desk is their own, or, with no own
            // desk found, when isCurrentUser(uname) holds; the conditional equals currentUser ||
            // isCurrentUser(uname). The intent carries the table, zone and room ids, plus the
            // launch extra under lookupText(27), defaulting to 0. For another player, the desk is
            // removed, and the leave sound plays only when the table is not in play.
            case 16: {
                LoadingManager.getInstance().hide();
                Map<String, String> attrMap = command.getParams();
                String uname = lookupParam(attrMap, 35);
                BoardState body = deskManager.findByName(uname);
                showTimedMessage(body, lookupParam(attrMap, 50), false);
                boolean currentUser = body != null && body.player.isMine();
                if (!currentUser ? CardResources.isCurrentUser(uname) : currentUser) {
                    Intent intent = new Intent(this, ListBoardActivity.class);
                    intent.putExtra(lookupText(23), deskManager.tableId);
                    intent.putExtra(lookupText(12), deskManager.zoneId);
                    intent.putExtra(lookupText(24), deskManager.roomId);
                    intent.putExtra(lookupText(27), getIntent().getIntExtra(lookupText(27), 0));
                    popScreen(getLocalClassName(), Classes[3], intent);
                    GameEffects.playLeave();
                    break;
                }
                deskManager.removeBoard(body);
                if (!deskManager.getTable().isPlaying()) {
                    GameEffects.playLeave();
                }
                break;
            }
            // The player is flagged as having left, but the desk stays in place and is redrawn.
            case 17: {
                Map<String, String> attrMap = command.getParams();
                BoardState body = deskManager.findByCommand(command);
                if (body != null) {
                    body.player.setLeft(true);
                    body.refresh();
                }
                showTimedMessage(body, lookupParam(attrMap, 50), false);
                break;
            }
            case 18:
                handleResetCommand(command);
                break;
            // These codes need nothing beyond the shared passes above. Unlike the default case,
            // they leave the loading indicator alone.
            case 19:
            case 21:
            case 40:
            case 49:
            case 50:
            case 65:
            case 93:
            case 99:
            case 104:
                break;
            case 20:
                handleSitOutCommand(command);
                break;
            // The desk is marked as playing, with its status taken from attribute 60. The cards of
            // group position 0 from attribute 40 are then added with the attribute-63 delay;
            // addCardGroup expects that group to exist.
            case 22: {
                BoardState body = deskManager.findByCommand(command);
                Map<String, String> attrMap = command.getParams();
                if (body != null) {
                    body.setStatusText(lookupParam(attrMap, 60));
                    body.setPlaying(true);
                }
                showTimedMessage(body, lookupParam(attrMap, 50), false);
                String cards = lookupParam(attrMap, 40);
                String delayText = lookupParam(attrMap, 63);
                long delay = !TextUtils.isEmpty(delayText) ? CardResources.parseLong(delayText) : 0L;
                CardGroupSet groupSet = new CardGroupSet();
                groupSet.parse(cards);
                addCardGroup(body, findNodeById(groupSet, 0), delay, attrMap, false);
                break;
            }
            case 23:
                onRoundCommand(command);
                break;
            case 24:
                onTurnCommand(command);
                break;
            case 26:
                onResultCommand(command);
                break;
            case 30:
                onDealCommand(command);
                break;
            // A copy of the seat is animated off screen before the desk is removed, so the removal
            // appears as the seat sliding away. The player's own removal is reported as a toast
            // and resets the bottom menu; other players get a bubble.
            case 34: {
                Map<String, String> attrMap = command.getParams();
                String uname = lookupParam(attrMap, 71);
                String msg = lookupParam(attrMap, 50);
                BoardState body = deskManager.findByName(uname);
                cloneDeskView(body);
                if (body != null && body.player.isMine()) {
                    showToast(msg);
                } else {
                    showTimedMessage(body, msg, false);
                }
                if (body != null && body.player.isMine()) {
                    bottomMenu.resetMenu();
                }
                deskManager.removeBoard(body);
                GameEffects.playKick();
                break;
            }
            // The new host from attribute 89 is stored on the table. commonLayout.resetHost runs
            // before setHost with that value.
            case 39: {
                Map<String, String> attrMap = command.getParams();
                showTimedMessage(deskManager.findByName(lookupParam(attrMap, 35)), lookupParam(attrMap, 50), false);
                String host = lookupParam(attrMap, 89);
                deskManager.getTable().setHost(host);
                commonLayout.resetHost();
                commonLayout.setHost(host);
                GameEffects.playEffect(false, true);
                break;
            }
            case 53:
                onBetCommand(command);
                break;
            case 57:
                onTextCommand(command);
                break;
            case 63:
                onCommand63(command);
                break;
            // Removes the desk the same way as code 34, but without the slide-out copy or the kick
            // sound.
            case 89: {
                Map<String, String> attrMap = command.getParams();
                String uname = lookupParam(attrMap, 35);
                String msg = lookupParam(attrMap, 50);
                BoardState body = deskManager.findByName(uname);
                showTimedMessage(body, msg, false);
                if (body != null && body.player.isMine()) {
                    bottomMenu.resetMenu();
                }
                deskManager.removeBoard(body);
                break;
            }
            case 90:
                onMessageCommand(command);
                break;
            case 91:
                onChatCommand(command);
                break;
            case 92:
                onDeskCommand(command);
                break;
            // Code 94 goes through relayCommand, which subclasses can override. Codes 95 to 98
            // always go to processCommand with the message-board flag.
            case 94:
                relayCommand(command);
                break;
            case 95:
                processCommand(command, true);
                break;
            case 96:
                processCommand(command, true);
                break;
            case 97:
                processCommand(command, true);
                break;
            case 98:
                processCommand(command, true);
                break;
            case 100:
                onSeatCommand(command);
                break;
            case 105:
                break;
            default:
                LoadingManager.getInstance().hide();
                break;
        }
    }

    private SparseArray<List<ChatBubble>> getMessageQueues(boolean group) {
        return group ? groupChatMessageQueues : chatMessageQueues;
    }

    /**
     * Bubbles already hidden are skipped. A bubble is dismissed only when its seat still has a
     * queue; it is then dropped from that queue and from the seat's stack.
     */
    protected final void dismissChatBubble(ChatBubble bubble) {
        if (!bubble.isShowing())
            return;

        int tid = bubble.getSeat();
        boolean group = bubble.isGroup();
        List<ChatBubble> list = getMessageQueues(group).get(tid);

        if (list != null) {
            list.remove(bubble);
            bubble.dismiss();

            BubbleStack stack = getChatViews(group).get(tid);
            if (stack != null)
                stack.remove(bubble);
        }
    }

    /**
     * Repeatedly takes the first remaining key, dismisses each bubble under it and removes the
     * key, until the array is empty. The stacks themselves are kept.
     */
    private void clearMessageQueues(boolean group) {
        SparseArray<List<ChatBubble>> array = getMessageQueues(group);
        while (array.size() > 0) {
            int key = array.keyAt(0);
            List<ChatBubble> list = array.get(key);

            Iterator<ChatBubble> it = list.iterator();
            while (it.hasNext()) {
                ChatBubble bubble = it.next();
                bubble.dismiss();
                it.remove();
            }

            array.remove(key);
        }
    }

    /**
     * Shows one bubble for a seat and schedules its removal after duration ms. With append set,
     * the texts of bubbles still awaiting their timeout are split into lines and those bubbles are
     * closed. The lines are then joined with the new text. The bubble comes from the seat's stack
     * and is placed relative to the seat centre. Any exception, for example from a null desk, ends
     * the method with no bubble shown.
     */
    private void showChatBubble(View desktop, BoardState body,
            CharSequence message, boolean group, boolean append, long duration) {

        try {
            int tid = body.player.getSeat();
            SparseArray<BubbleStack> stackArray = getChatViews(group);

            BubbleStack stack = stackArray.get(tid);
            SparseArray<List<ChatBubble>> messageArray = getMessageQueues(group);
            List<ChatBubble> queue = messageArray.get(tid);

            Vector<String> oldText = null;

            if (queue != null) {

                if (append) {

                    Iterator<ChatBubble> it = queue.iterator();
                    oldText = new Vector<String>();

                    while (it.hasNext()) {
                        ChatBubble oldBubble = it.next();

                        // A bubble with no pending what-777 message is no longer live, so its text
                        // is not merged.
                        if (oldBubble == null
                                || !this.uiHandler.hasMessages(777,
                                        oldBubble)) {
                            continue;
                        }

                        CharSequence text = oldBubble.getText();
                        // Bubbles with empty text stay in the queue and keep their timer.
                        if (!TextUtils.isEmpty(text)) {
                            String[] split = text.toString().split("\n");
                            for (String s : split) {
                                oldText.add(s.trim());
                            }

                            uiHandler.removeMessages(777, oldBubble);
                            oldBubble.dismiss();

                            if (stack != null) {
                                stack.remove(oldBubble);
                            }

                            it.remove();
                        }
                    }
                }
            } else {
                messageArray.put(tid, new ArrayList<ChatBubble>());
            }

            List<ChatBubble> bubbleQueue = getMessageQueues(group).get(tid);
            String newText = message.toString().trim();

            // With lines ["a", "b", "c", "d"], the start index is 1 and the text becomes
            // "b\nc\nd". With two or three lines, start is 0 and all are kept.
            if (oldText != null) {
                oldText.add(newText);
                int size = oldText.size();
                // keep only the last three lines
                newText = joinMessages(oldText, size >= 3 ? size - 3 : 0);
            }

            // Formatting runs after the merge, so the formatter sees the combined plain text.
            CharSequence rawMessage = ChatFormatter.getInstance(this)
                    .format(newText);

            // A seat's first bubble creates its stack, with the layout chosen by chatLayout for
            // that seat and family.
            if (stack == null) {
                stack = new BubbleStack(this);
                stack.setLayout(chatLayout(tid, group));
                stackArray.put(tid, stack);
            }
            stack.setText(rawMessage);

            ChatBubble bubble = stack.getBubble();
            bubble.setText(rawMessage);

            Point location = null;
            // Group placement: seat 0 goes above the seat with a layy20 gap, and seat 1 is centred
            // a quarter seat height below the centre. Right-layout seats end 26 px right of the
            // centre, and left-layout seats start 26 px left of it. For a centre at (500, 300) and
            // width 200, seat 2 gets x 326 and seat 3 gets x 474. Other seat numbers are placed at
            // (0, 0).
            if (group) {
                int width = bubble.getContentView().getMeasuredWidth();
                int height = bubble.getContentView().getMeasuredHeight();
                int x = 0;
                int y = 0;
                Point d = body.seatView.getCenter();
                int desy = d.y + body.seatView.getSeatHeight() / 4;

                switch (body.player.getSeat()) {
                    case 0:
                        x = d.x - width / 2;
                        y = d.y - body.seatView.getSeatHeight() / 2 - height
                                - getDimension(R.dimen.layy20);
                        break;
                    case 1:
                        x = d.x - width / 2;
                        y = desy;
                        break;
                    case 2:
                    case 4:
                    case 7:
                    case 9:
                    case 11:
                        x = d.x - (width - 26);
                        y = desy;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 10:
                        x = d.x - 26;
                        y = desy;
                        break;
                }
                location = new Point(x, y);

            } else {

                // Ordinary placement: seats 2, 4 and 7 go above and left of the centre, and 3, 5
                // and 6 above and right. Seat 8 goes beside the seat's right edge, 9 beside its
                // left edge, and 0, 1, 10 and 11 are centred horizontally. For a centre at (500,
                // 300), seat height 100 and a 200 by 50 bubble, seat 2 lands at (300, 200).
                // Unlisted seats go to (0, 0).
                int width = bubble.getContentView().getMeasuredWidth();
                int height = bubble.getContentView().getMeasuredHeight();

                Point d = body.seatView.getCenter();
                int x = 0, y = 0;

                switch (body.player.getSeat()) {
                    case 0:
                        x = d.x - width / 2;
                        y = d.y - body.seatView.getSeatHeight() / 2 - height
                                - getDimension(R.dimen.layy20);
                        break;
                    case 1:
                        x = d.x - width / 2;
                        y = d.y + body.seatView.getSeatHeight() / 2 - height / 2;
                        break;
                    case 2:
                    case 4:
                    case 7:
                        x = d.x - width;
                        y = d.y - body.seatView.getSeatHeight() / 2 - height;
                        break;
                    case 3:
                    case 5:
                    case 6:
                        x = d.x;
                        y = d.y - body.seatView.getSeatHeight() / 2 - height;
                        break;
                    case 8:
                        x = d.x + body.seatView.getSeatWidth() / 2;
                        y = d.y - body.seatView.getSeatHeight() / 4;
                        break;
                    case 9:
                        x = d.x - body.seatView.getSeatWidth() / 2 - width;
                        y = d.y - body.seatView.getSeatHeight() / 4;
                        break;
                    case 10:
                    case 11:
                        x = d.x - width / 2;
                        y = d.y - body.seatView.getSeatHeight() / 2 - height;
                        break;

                }

                location = new Point(x, y);

            }

            bubble.showAtLocation(desktop, Gravity.NO_GRAVITY, location.x,
                    location.y);
            bubble.setSeat(tid);
            bubble.setGroup(group);

            // The pending what-777 message marks the bubble as live for a later merge. The merge
            // path removes it, so a merged bubble's old timeout cannot fire.
            Message msg = uiHandler.obtainMessage();
            msg.what = 777;
            msg.obj = bubble;
            bubbleQueue.add(bubble);
            bubble.setMessage(msg);
            uiHandler.sendMessageDelayed(msg, duration);

        } catch (Exception e) {
        }
    }

    /**
     * Empty or null text does nothing, and a missing desk gets a toast. A desk gets a merging
     * bubble for 4000 ms in group mode, or 2500 ms otherwise.
     */
    protected final void showTimedMessage(BoardState body,
            CharSequence tip, boolean group) {
        if (!TextUtils.isEmpty(tip)) {
            if (body == null) {
                showToast(tip);
            } else {
                showChatBubble(getWindow().getDecorView(), body, tip, group,
                        true, group ? 4000L : 2500L);
            }
        }
    }

    protected final void showBoardMessage(BoardState body,
            CharSequence tip) {
        showTimedMessage(body, tip, false);
    }

    /**
     * Clears deskManager's playing flag, hides the top layer and resets the seats before the round
     * hook runs. Code 3 and menu index 64 both use it.
     */
    private void processContinueGame() {
        deskManager.setPlaying(false);
        hideTopLayout();
        resetPlayers();
        onContinueRound(false, "processContinueGame");
    }

    protected void resetPlayers() {
        getInGameLayout().resetPlayers();
    }

    private void hideTopLayout() {
        if (onTopLayout != null)
            onTopLayout.hideAll();
    }

    /**
     * Called when a stored text matches the player's own action. It hides the actions, cancels the
     * what-127 timer, closes any dialog through showDialog(null), and then runs onResetGame.
     */
    protected void resetGameState() {
        bottomMenu.hideActions();
        timerHandler.removeMessages(127);
        showDialog((ConfirmDialog) null);
        onResetGame();
    }

    /**
     * onCommand63 calls this before loading a new table state. isForeground is reset here as well.
     */
    protected void clearGameBoard() {
        deskManager.clear();
        bottomMenu.resetMenu();
        isForeground = false;
    }

    /**
     * Gives each desk's seat progress this activity as its owner again.
     */
    protected void restoreDesks(Bundle savedInstanceState) {
        SparseArray<BoardState> array = deskManager.getBoards();
        int size = array.size();

        for (int i = 0; i < size; ++i) {
            BoardState d = array.get(array.keyAt(i));
            d.seatView.getCenter();
        }

        array = deskManager.getBoards();
        size = array.size();

        for (int i = 0; i < size; ++i) {
            BoardState d = array.get(array.keyAt(i));
            d.seatView.progress.setOwner(this);
        }
    }

    protected void relayCommand(Command cmd) {
        processCommand(cmd, true);
    }

    /**
     * Converts a dimension resource to pixels and truncates toward zero, so 12.7 px becomes 12.
     */
    protected final int getDimension(int resId) {
        return (int) getResources().getDimension(resId);
    }

    /**
     * Sends the request named by extension 16 under attribute 22. When tagValues holds a value for
     * lookupMessage(16), that value is added as attribute 56. After sending, every tagValues entry
     * holding that same value is removed.
     */
    void reportExit() {
        String rid = tagValues.get(lookupMessage(16));
        ProfileService service = ProfileService.getInstance();
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put(AttrDatabase.getInstance().getName(22),
                ExtDatabase.getInstance().getName(16));
        if (rid != null)
            attrs.put(AttrDatabase.getInstance().getName(56), rid);
        service.send(attrs, true, true, false);
        if (rid != null)
            removeTagValue(rid);
    }

    public final String getTagValue(String key) {
        return tagValues.get(key);
    }

    /**
     * Removes by value rather than by key, and removes every key that maps to the value. The
     * iterator's remove keeps the loop valid while the map changes.
     */
    public final void removeTagValue(String tagValue) {
        Iterator<String> it = tagValues.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = tagValues.get(key);
            if (value != null && value.equals(tagValue))
                it.remove();
        }
    }

    /**
     * These resource-context getters each return a dimension in whole pixels through getDimension,
     * and they read the resource again on every call.
     */
    @Override
    public final int getVCardMargin() {
        return this.getDimension(R.dimen.v_card_margin);
    }

    @Override
    public int getHGroupMargin() {
        return this.getDimension(R.dimen.h_group_margin);
    }

    @Override
    public int getHCardMargin() {
        return this.getDimension(R.dimen.h_card_margin);
    }

    @Override
    public final int getVGroupMargin() {
        return this.getDimension(R.dimen.v_group_margin);
    }

    @Override
    public final int getLayx86Margin() {
        return this.getDimension(R.dimen.layx86);
    }

    @Override
    public final int getLayy44Margin() {
        return this.getDimension(R.dimen.layy44);
    }

    @Override
    public final int getCardWidth() {
        return this.getDimension(R.dimen.card_width);
    }

    @Override
    public final int getResizeCardWidth() {
        return this.getDimension(R.dimen.resize_card_width);
    }

    @Override
    public final int getResizeCardHeight() {
        return this.getDimension(R.dimen.resize_card_height);
    }

    @Override
    public final int getCardHeight() {
        return this.getDimension(R.dimen.card_height);
    }

    @Override
    public final int getCardSelectMargin() {
        return this.getDimension(R.dimen.card_select_margin);
    }

    @Override
    public final int getLayy72Margin() {
        return this.getDimension(R.dimen.layy72);
    }

    @Override
    public final int getCardTransparentWidth() {
        return this.getDimension(R.dimen.card_transparent_w);
    }

    @Override
    public final int getDistanceLayer() {
        return this.getDimension(R.dimen.v_distrance_layer);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Hides desks whose player is not active; the desks stay in deskManager.
     */
    public final void dismissUnusableDesks() {
        SparseArray<BoardState> deskArray = deskManager.getBoards();
        int size = deskArray.size();

        for (int i = 0; i < size; ++i) {
            BoardState d = deskArray.get(deskArray.keyAt(i));
            if (!d.player.isActive()) {
                d.hide();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * After the superclass cleanup, the countdown is stopped, bubbles in both families are closed,
     * the tutorial anchors are removed, the loading indicator is hidden and billing is released.
     */
    @Override
    protected final void onDestroyCleanup() {
        super.onDestroyCleanup();
        if (activeProgress != null)
            activeProgress.stop();
        clearMessageQueues(true);
        clearMessageQueues(false);
        dismissAnchors();
        LoadingManager.getInstance().hide();
        releaseBilling();
    }

    /**
     * With no own desk, nothing is sent and false is returned. Index 4 rearranges the own group
     * list at position 0 locally and also returns false. Index 64 runs the continue flow first and
     * then sends like any other index. A send puts the extension name for menuIndex under
     * attribute 22, adds the tagValues entry for eventCode under attribute 56 if one exists, and
     * returns true.
     */
    @Override
    public boolean onMenuItemClick(View view, int menuIndex, String eventCode) {
        boolean result = false;
        BoardState board = deskManager.getMyBoard();
        if (board != null) {
            String rid = this.getTagValue(eventCode);
            switch (menuIndex) {

                case 4: {
                    CardGroupSet set = board.getCardGroups();
                    if (set != null) {
                        CardGroupList list = findNodeById(set, 0);
                        if (list != null) {
                            getInGameLayout().arrangeBoard(board, list);
                            return result;
                        }
                    }
                    return result;
                }
                case 64:
                    processContinueGame();
                    break;
                default:
                    break;
            }

            ProfileService service = ProfileService.getInstance();
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put(AttrDatabase.getInstance().getName(22),
                    ExtDatabase.getInstance().getName(menuIndex));
            if (rid != null) {
                attrs.put(AttrDatabase.getInstance().getName(56), rid);
            }
            service.send(attrs, false);
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleBillingResult(requestCode, resultCode, data);
    }

    /**
     * A back press first closes a visible payment view; otherwise it starts the leave flow. Both
     * back paths return false, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && commonLayout.getPaymentView().getVisibility() == View.VISIBLE) {
            commonLayout.getPaymentView().setVisibility(View.GONE);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedExit();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    /**
     * Creates the manager once and registers this activity as its listener. Later calls return the
     * same instance.
     */
    public final DeskManager getCommandHandler() {
        if (deskManager == null) {
            deskManager = new DeskManager();
            deskManager.setListener(this);
        }
        return deskManager;
    }

    public abstract InGameLayout getInGameLayout();

    /**
     * A confirmation appears only when the own desk is playing and the table mode is not 3.
     * Otherwise reportExit is sent at once. Any exception is swallowed.
     */
    public final void onBackPressedExit() {
        try {
            BoardState d = deskManager.getMyBoard();

            boolean leave = !(d != null && d.isPlaying());
            if (!leave && deskManager.tableMode != 3) {
                DialogUtils.showConfirm(
                        getString(R.string.qst_sure_exit_game),
                        new ExitDialogListener(this), this);
            } else {
                reportExit();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onVolumeChanged(boolean enabled) {
        GameEffects.setVolumeEnabled(enabled);
    }

    @Override
    public final void onSoundEnabled(boolean enabled) {
        GameEffects.setSoundEnabled(enabled);
    }

    /**
     * With saved login details, a ReconnectThread starts unless ProfileService reports it is
     * already connecting. Without them, showErrorMessage queues the message and disconnects.
     */
    @Override
    public final void onSessionError(String message) {
        if (AppSession.loginInfo != null) {
            if (!ProfileService.getInstance().isConnecting) {
                new ReconnectThread(this, message).start();
            }
        } else {
            showErrorMessage(message);
        }
    }

    /**
     * Final, and always true for this screen.
     */
    @Override
    public final boolean isPlaying() {
        return true;
    }

    public final void onPlayerLeave() {
        GameEffects.playExit();
    }

    /**
     * applyConfig runs before the AppSession charge flags are read. When card and SMS charging are
     * both off, in-app purchase is requested behind a loading indicator, but only if it is
     * enabled. Otherwise the payment view handles the command, if there is one.
     */
    @Override
    public final void onChargeCommand(Command command) {
        LoadingManager.getInstance().hide();
        applyConfig(command.getParams());
        if (!AppSession.cardChargeEnabled && !AppSession.smsChargeEnabled) {
            if (AppSession.iapEnabled) {
                LoadingManager.getInstance().show(true);
                PaymentRequest.request(this, new ChargeInfoCallback(this));
            }
        } else if (commonLayout.getPaymentView() != null) {
            commonLayout.getPaymentView().handleCharging(command, responseCallback);
        }
    }

    /**
     * Only names with a desk are handled. Another player's text becomes a bubble, while the
     * player's own command goes to the superclass.
     */
    @Override
    public final void onDismissCommand(Command cmd) {
        Map<String, String> attrMap = cmd.getParams();
        String uname = lookupParam(attrMap, 35);
        String msg = lookupParam(attrMap, 50);
        BoardState d = deskManager.findByName(uname);
        if (d != null) {
            if (!d.player.isMine()) {
                showTimedMessage(d, msg, false);
            } else {
                super.onDismissCommand(cmd);
            }
        }
    }

    /**
     * Attribute 159 equal to 1 enables the transfer display, any other number disables it, and an
     * empty value enables it. The transfer sound plays when exactly one of the two names has a
     * desk; when both or neither do, the generic effect plays.
     */
    @Override
    public void onNotifyCommand14(Command cmd) {
        Map<String, String> attrMap = cmd.getParams();
        String toName = lookupParam(attrMap, 71);
        String fromName = lookupParam(attrMap, 124);
        String fromText = lookupParam(attrMap, 73);
        String toText = lookupParam(attrMap, 72);
        String flag = lookupParam(attrMap, 159);
        boolean enabled = !TextUtils.isEmpty(flag) ? CardResources.parseInt(flag) == 1 : true;
        String fromMsg = lookupParam(attrMap, 69);
        String toMsg = lookupParam(attrMap, 70);
        BoardState from = deskManager.findByName(fromName);
        BoardState to = deskManager.findByName(toName);
        if (onTopLayout != null) {
            onTopLayout.showTransfer(from, to, fromText, toText, enabled);
        }
        showTimedMessage(from, fromMsg, false);
        showTimedMessage(to, toMsg, false);
        if (from != null && to == null || from == null && to != null) {
            GameEffects.playTransfer();
        } else {
            GameEffects.playEffect(false, false);
        }
    }

    public final void onGameClose() {
        if (onTopLayout != null) {
            onTopLayout.close();
        }

    }

    /**
     * onForeground and onBackground both go through updateForegroundState.
     */
    public final void onForeground() {
        updateForegroundState(true);
    }

    public final void onBackground() {
        updateForegroundState(false);
    }

    /**
     * Works like processContinueGame, but does not clear deskManager's playing flag, and it
     * forwards needReport to the round hook.
     */
    @Override
    public void onResetGames(boolean needReport) {
        hideTopLayout();
        resetPlayers();
        onContinueRound(needReport, "onResetGames");
    }

    /**
     * Loads a whole table state in a fixed order: prepare, clear the board (exceptions ignored),
     * load, save through DeskStateHelper, refresh. A popup runs when attribute 62 is non-empty,
     * and attribute 50 is shown as a toast.
     */
    public void onCommand63(Command command) {
        Map<String, String> attrMap = command.getParams();
        deskManager.prepare(attrMap);
        try {
            clearGameBoard();
        } catch (Exception e) {
        }
        deskManager.load(attrMap);
        DeskStateHelper.save(this.getCommandHandler());
        commonLayout.refresh();

        String json = lookupParam(attrMap, 62);
        if (!TextUtils.isEmpty(json)) {
            onShowPopup(json, attrMap);
        }

        showToast(lookupParam(attrMap, 50));

    }

    protected void onShowPopup(String json, Map<String, String> attrMap) {

    }

    /**
     * Stores extra under key. onMenuItemClick later reads it back with the menu's event code.
     */
    @Override
    public void onBoardAction(BoardState body, Map<String, String> attrs,
            String key, BoardEvent event, String extra) {
        tagValues.put(key, extra);
    }

    /**
     * Hiển thị list card hiện tại của người chơi
     */
    protected void showCardGroups(BoardState desk,
            CardGroupSet groupSet, Map<String, String> attrs) {
        // Places every group list at once through arrangeGroupsTarget, passing no completion
        // callback.
        List<CardGroupList> groups = groupSet.getGroups();
        for (CardGroupList group : groups) {
            getInGameLayout().arrangeGroupsTarget(desk, group, null,
                    false, false, false, true, null);
        }
    }

    /**
     * Deals group position 0 and runs GroupDealCallback when it ends. Code 15 reaches it directly,
     * or through DelayedGroupDeal after a delay.
     */
    protected void showCardGroupsWithCallback(BoardState desk,
            CardGroupSet groupSet, Map<String, String> attrs) {
        dealGroupCards(desk, groupSet, attrs, new GroupDealCallback(this));
    }

    /**
     * Phát các quân bài của nhóm đầu tiên cho bàn chơi, phát xong sẽ gọi
     * callback
     */
    protected void dealGroupCards(BoardState body,
            CardGroupSet groupSet, Map<String, String> attrs,
            AvatarAnimationCallback callback) {
        // Only group position 0 is used. Each card reuses the desk's view for its id or gets a new
        // one, and body.cards is replaced by these views in group order, so views outside the
        // group leave that list. The layout then arranges them, animated when shouldAnimateDeal is
        // true, and DealCallback wraps the given callback.
        CardGroupList groupList = findNodeById(groupSet, 0);
        List<CardView> views = body.cards;

        Queue<CardView> queue = new LinkedBlockingQueue<CardView>();
        List<CardGroup> groups = groupList.getGroups();
        int size = groups.size();
        for (int i = 0; i < size; ++i) {
            CardGroup group = groups.get(i);
            List<Card> cards = group.getCards();
            int length = cards.size();
            for (int j = 0; j < length; ++j) {
                Card card = cards.get(j);
                CardView view = body.getCard(card.getId());

                if (view == null) {
                    view = getInGameLayout().addCard(body, body, card, 0L, 0);
                }

                queue.add(view);
            }
        }

        views.clear();
        views.addAll(queue);

        getInGameLayout().arrangeCardsWith(body, views, shouldAnimateDeal(),
                new DealCallback(this, callback));
    }

    /**
     * Copies the seat's status, money and avatar into a new view at the same margins. The avatar
     * frame spins for 200 ms, then the copy slides for 200 ms, and CloneDeskEnd receives the copy.
     * Seat 0 moves down, 1 up, 2 right and 3 left; other seats get no slide distance. A seat 2 at
     * left margin 1500 on a 1920-wide screen slides 420 px right.
     */
    protected void cloneDeskView(BoardState d) {

        if (d == null) {
            return;
        }

        int distx = 0;
        int disty = 0;
        Point last = new Point();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) d.seatView
                .getLayoutParams();

        last.x = params.leftMargin;
        last.y = params.topMargin;

        switch (d.player.getSeat()) {

            case 0:
                disty = screenMinSize - last.y;
                break;

            case 1:
                disty = -last.y - d.seatView.getHeight();
                break;

            case 2:
                distx = screenMaxSize - last.x;
                break;

            case 3:
                distx = -last.x - d.seatView.getWidth();
                break;
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        int layoutId = 0;
        // Seats 0, 1 and 10 share the sit_10 copy layout, seat 11 has its own, and the rest use
        // the default one.
        switch (d.player.getSeat()) {
            case 0:
            case 1:
            case 10:
                layoutId = R.layout.clone_desk_sit_10;
                break;
            case 11:
                layoutId = R.layout.clone_desk_sit_11;
                break;
            default:
                layoutId = R.layout.clone_desk_sit;
                break;
        }

        View view = inflater.inflate(layoutId, null);
        params = new RelativeLayout.LayoutParams(d.seatView.getWidth(),
                d.seatView.getHeight());
        params.leftMargin = last.x;
        params.topMargin = last.y;

        commonLayout.addView(view, params);

        TextView status = (TextView) view.findViewById(R.id.status);
        TextView money = (TextView) view.findViewById(R.id.money);
        status.setText(d.seatView.statusText.getText());
        money.setText(d.seatView.moneyText.getText());

        if (d.seatView.getAvatar() != null) {
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            avatar.setImageBitmap(d.seatView.getAvatar());
        }

        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(200);
        view.findViewById(R.id.bound_avatar_frame).startAnimation(rotate);

        TranslateAnimation slide = new TranslateAnimation(0, distx, 0, disty);
        slide.setStartOffset(200);
        slide.setDuration(200);
        set.addAnimation(slide);
        set.setAnimationListener(new CloneDeskEnd(this, view));
        view.startAnimation(set);

    }

    /**
     * The top layer is made visible before it is asked to show the text.
     */
    protected void showSlotText(BoardState body,
            int rank, String text) {
        if (onTopLayout != null) {
            onTopLayout.setVisibility(View.VISIBLE);
            onTopLayout.showSlotText(body, text, rank);
        }
    }

    /**
     * Queues the message on uiHandler as what 666 and then calls Application.disconnect.
     */
    private void showErrorMessage(String message) {
        Message msg = Message.obtain();
        msg.what = 666;
        msg.obj = message;
        uiHandler.sendMessage(msg);
        Application.disconnect();

    }

    /**
     * Lets animateGroupsToDesk create cards missing from a desk; the default is true.
     */
    public boolean canAddCards(BoardState body) {
        return true;
    }

    /**
     * Decides whether dealGroupCards animates; the default is true.
     */
    protected boolean shouldAnimateDeal() {
        return true;
    }

    /**
     * Each card gets a view. Closed views fly to the seat centre and are not listed, while open
     * ones join d.cards. Dealing runs only if the list grew: three cards with two open add two
     * views and trigger dealCardsToDesk, but three closed cards trigger nothing.
     */
    protected void addCardsToDesk(BoardState d, List<Card> cards,
            long timeOffsets, Map<String, String> attrs, boolean moveDirectly) {
        int curr = d.cards.size();
        for (Card card : cards) {
            CardView view = getInGameLayout().addCard(null, d,
                    card, timeOffsets, 0);
            placeCardView(d, d.cards, view);
        }

        if (curr != d.cards.size())
            this.dealCardsToDesk(d);
    }

    /**
     * A closed card is resized to the resize dimensions, brought to the front, and moved by half
     * its layout size so it centres on the seat, with CardMoveEnd at the end. An open card is only
     * added to views.
     */
    protected void placeCardView(BoardState d, List<CardView> views,
            CardView view) {
        if (!view.isOpen()) {
            Point seatPoint = d.seatView.getCenter();
            view.bringToFront();
            view.setCardSize(getDimension(R.dimen.resize_card_width),
                    getDimension(R.dimen.resize_card_height));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            view.moveTo(
                    seatPoint.x - params.width / 2,
                    seatPoint.y - params.height / 2, new CardMoveEnd(
                            this, view));
        } else {
            views.add(view);
        }
    }

    /**
     * Attribute 101 sets the desk amount and, if the desk has a chip stack, the stack's amount
     * too. An empty value changes nothing.
     */
    protected void updateDeskAmount(BoardState d, Map<String, String> attrs) {
        String amount = lookupParam(attrs, 101);
        if (!TextUtils.isEmpty(amount)) {
            long money = CardResources.parseLong(amount);
            d.setAmount(money);
            ChipStack chipStack = d.chips;
            if (chipStack != null)
                chipStack.setAmount(money, true);
        }
    }

    /**
     * An empty card list adds nothing.
     */
    protected void addCardGroup(BoardState d, CardGroupList cardGroup,
            long delay, Map<String, String> attrs, boolean moveDirectly) {
        List<Card> list = cardGroup.getCards();
        if (!list.isEmpty()) {
            addCardsToDesk(d, list, delay, attrs, moveDirectly);
        }
    }

    /**
     * Di chuyển toàn bộ group card được quyết định trước đó vào bàn chơi
     */
    protected void animateGroupsToDesk(BoardState d,
            BoardState anotherBoard, CardGroupSet groupSet, String targetNo,
            long delay, Map<String, String> attrs) {

        // Each group list uses only its first card group. When targetNo is 1, cards already in
        // that position are hidden first. Missing cards are created from anotherBoard when
        // canAddCards allows, and existing ones are revealed on the own desk. Only the last list
        // gets TimedCallback with the delay; earlier lists get CardAnimEnd. The finally block
        // clears navigation unless the last list reached its callback.
        List<CardGroupList> groups = groupSet.getGroups();

        // 350 ms come off the delay, with a floor of 0: 1000 becomes 650 and 200 becomes 0.
        delay = delay > 350L ? delay - 350L : 0L;

        for (int i = 0; i < groups.size(); ++i) {
            boolean finish = false;
            try {
                CardGroupList group = groups.get(i);
                int id = group.getPosition();
                if (!TextUtils.isEmpty(targetNo)) {
                    boolean isMine = CardResources.parseInt(targetNo) == 1;
                    if (isMine) {
                        List<CardView> hideSet = d.getCards(id);
                        if (hideSet != null) {
                            BoardState.hideCards(hideSet);
                        }
                    }
                }
                CardGroup cardGroup = group.getGroups().get(0);
                List<Card> items = cardGroup.getCards();
                boolean amIOwner = d.player.isMine();
                List<CardView> views = d.cards;
                // Tim tat ca card co trong bo nay
                List<CardView> gset = d.getCards(id);
                for (Card card : items) {
                    CardView view = findCardView(views, card.getId());
                    if (view == null) {
                        if (canAddCards(d)) {
                            view = getInGameLayout().addCard(d,
                                    anotherBoard, card, 0L, id);
                        }
                    } else if (amIOwner) {
                        view.reveal();
                    }

                    if (view != null) {
                        gset.add(view);
                    }
                }

                if (i == groups.size() - 1) {
                    getInGameLayout().arrangeCardsAnimated(
                            d,
                            gset,
                            id,
                            anotherBoard == null,
                            new TimedCallback(this, delay));
                    finish = true;
                } else {
                    getInGameLayout().arrangeCardsAnimated(d, gset, id,
                            anotherBoard == null, new CardAnimEnd(this));
                }
                getInGameLayout().arrangeCardsAt(d, views, 0);

            } catch (Exception e) {

            } finally {
                if (!finish)
                    Application.getInstance().clearNavigating();
            }

        }

    }

    /**
     * Delegates to BoardState.findCard, so subclasses can change how a card view is matched to an
     * id.
     */
    protected CardView findCardView(List<CardView> views, int id) {
        return BoardState.findCard(views, id);
    }

    /**
     * Arranges every card of the desk with GroupCallback at the end. addCardsToDesk calls it only
     * when cards were added to the list.
     */
    protected void dealCardsToDesk(BoardState desk) {
        getInGameLayout().arrangeCardsCallback(desk, desk.cards, 0, new GroupCallback(this));
    }

    /**
     * Clears the playing flag only on the player's own playing desk. Code 12 calls it last, after
     * the desk is built.
     */
    protected void refreshDeskState(BoardState desk) {
        if (desk.player.isMine() && desk.isPlaying())
            desk.setPlaying(false);
    }

}
