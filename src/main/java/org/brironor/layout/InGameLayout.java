package org.brironor.layout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.model.Card;
import org.brironor.model.CardGroup;
import org.brironor.model.CardGroupList;
import org.brironor.model.CardKeyInfo;
import org.brironor.model.LayoutMetrics;
import org.brironor.session.AppSession;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

public abstract class InGameLayout extends BaseLayout implements View.OnTouchListener {
    protected boolean locked;
    protected boolean enabled;
    /**
     * dragCard subtracts these from the raw pointer position, so the card keeps the same distance
     * to the finger as when it was grabbed, provided they hold that distance.
     */
    protected int dragOffsetX;
    protected int dragOffsetY;
    protected long lastActionTime;
    /**
     * Rows of played cards in the centre area, oldest first. layoutInitialGroups is the only
     * method that adds a row, and it drops the oldest once three exist, so the stack never holds
     * more than three; popGroup and peekGroup work on the newest row.
     */
    private Vector<Vector<Card>> cardGroupStack;
    /**
     * Slot views keyed by the player's seat followed by a seat number, as one string; entries can
     * only come in through the onViewsBound hook, and showSlotView reads them.
     */
    private Map<String, View> viewCache;
    /**
     * The slot view currently shown for each player seat; showSlotView replaces an entry and
     * hideSlotView removes it, and each hides the view it displaces.
     */
    private Map<Integer, View> visibleViews;
    /**
     * One CardView per card key, created once by initCards; the layout methods reuse these views,
     * so a card whose key has no entry here has no view.
     */
    protected Map<String, CardView> cardViews;

    public InGameLayout(Context context) {
        // 构造函数 - 初始化游戏布局
        super(context);
        // 初始化字段
        this.locked = false;
        this.enabled = true;
        this.lastActionTime = 0L;
        // 初始化卡片组堆栈
        this.cardGroupStack = new Vector<Vector<Card>>();
        // 初始化视图缓存（缓存牌槽等）
        this.viewCache = new HashMap<String, View>(12);
        // 初始化当前显示的视图
        this.visibleViews = new HashMap<Integer, View>(4);
        // 初始化卡片视图映射
        this.cardViews = new HashMap<String, CardView>(53);
    }

    /**
     * Each constructor repeats the same field setup, so a new field must be initialised in all
     * three.
     */
    public InGameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化字段
        this.locked = false;
        this.enabled = true;
        this.lastActionTime = 0L;
        // 初始化卡片组堆栈
        this.cardGroupStack = new Vector<Vector<Card>>();
        // 初始化视图缓存（缓存牌槽等）
        this.viewCache = new HashMap<String, View>(12);
        // 初始化当前显示的视图
        this.visibleViews = new HashMap<Integer, View>(4);
        // 初始化卡片视图映射
        this.cardViews = new HashMap<String, CardView>(53);
    }

    public InGameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化字段
        this.locked = false;
        this.enabled = true;
        this.lastActionTime = 0L;
        // 初始化卡片组堆栈
        this.cardGroupStack = new Vector<Vector<Card>>();
        // 初始化视图缓存（缓存牌槽等）
        this.viewCache = new HashMap<String, View>(12);
        // 初始化当前显示的视图
        this.visibleViews = new HashMap<Integer, View>(4);
        // 初始化卡片视图映射
        this.cardViews = new HashMap<String, CardView>(53);
    }

    /**
     * Only the Card objects go into the groups, not the views. Cards are added in list order, and
     * a new group is added whenever getGroup finds none for a card's id.
     */
    private static CardGroupList buildGroups(List<CardView> cards, int pos) {
        // 将卡片视图列表按 groupId 分组构建 CardGroupList（用于布局排列）
        CardGroupList groups = new CardGroupList();
        groups.setPosition(pos);
        for (CardView view : cards) {
            Card card = view.getCard();
            int groupId = card.getGroupId();
            CardGroup group = groups.getGroup(groupId);
            if (group == null) {
                group = new CardGroup(groupId, new ArrayList<Card>());
                groups.addGroup(group);
            }
            group.addCard(card);
        }
        return groups;
    }

    /**
     * Passes isPlayBoard as arrangeGroupsFull's animate flag and true as its orderByIndex. True
     * sends the cards to a new centre row. False lays them out as a hand with animateTo, and the
     * callback fires after the last card.
     */
    private void layoutGroups(BoardState b, CardGroupList groups, boolean isPlayBoard, ArrangeCallback callback) {
        layoutGroupsOrdered(b, groups, isPlayBoard, true, callback);
    }

    /**
     * Like layoutGroups, but the caller's animate flag reaches arrangeGroupsFull as orderByIndex;
     * false makes the hand path use moveTo and skip the callback entirely.
     */
    private void layoutGroupsOrdered(BoardState b, CardGroupList groups, boolean isPlayBoard, boolean animate, ArrangeCallback callback) {
        arrangeGroupsTarget(b, groups, null, false, isPlayBoard, animate, false, callback);
    }

    /**
     * Appends all cards of the groups as one new centre row and lays every row out again. It
     * returns false after a normal run, because the callback is dealt with here, and true if
     * anything throws, so arrangeGroupsFull's finally block still calls onFinish. isPhone, which
     * callers fill from orderByIndex, picks between listener-driven moves and immediate moves.
     */
    private boolean layoutInitialGroups(CardGroupList groups, ArrangeCallback callback, boolean isPhone) {
        boolean added = true;
        try {
            // 出牌区：按行把卡片排在屏幕中央，最多保留 3 行
            int screenW = this.resources.getScreenMaxSize() / 2;
            // 出牌区的垂直中心（不含底部区域）
            int slotOffset = (int) ((this.resources.getScreenMinSize() - this.resources.getBottomBarHeight()) / 2.0F);

            LayoutMetrics metrics = new LayoutMetrics(this.context);
            metrics.compute(null, groups.getPosition(), true);
            int cw = metrics.getCardWidth();
            int ch = metrics.getCardHeight();
            // Rows sit half a card height apart, so stacked rows overlap and each newer row covers
            // the lower half of the row above it.
            int rowGap = ch / 2;
            // 同一行相邻卡片的横向间距
            int groupGap = cw / 3;

            // Group boundaries are dropped: every card of every group goes into one flat row, in
            // group order.
            Vector<Card> slotGroup = new Vector<Card>();
            for (int gi = 0; gi < groups.getGroups().size(); gi++) {
                CardGroup group = groups.getGroups().get(gi);
                List<Card> cards = group.getCards();
                for (int ci = 0; ci < cards.size(); ci++) {
                    slotGroup.add(cards.get(ci));
                }
            }
            // 更新卡片组堆栈
            if (this.cardGroupStack.size() == 3) {
                // With three rows present, the oldest row is reset and dropped before the new one
                // is pushed. Its views are looked up by key again, because rows store Card
                // objects, not views.
                Vector<Card> oldGroup = this.cardGroupStack.get(0);
                for (Card card : oldGroup) {
                    CardView cardView = getCardView(card);
                    cardView.reset();
                }
                this.cardGroupStack.remove(0);
            }
            this.cardGroupStack.add(slotGroup);

            int totalRows = this.cardGroupStack.size();
            for (int ri = 0; ri < totalRows; ri++) {
                Vector<Card> row = this.cardGroupStack.get(ri);
                int rowY = (int) (slotOffset - (float) ch / 2.0F - (ri - 1) * rowGap);
                // 整行水平居中
                int rowX = (int) (screenW - ((row.size() - 1) * groupGap + cw) / 2.0F);
                // 前三行使用固定的纵向位置
                if (ri == 0) {
                    // Worked example with slotOffset 300 and card height 120 (row gap 60): a lone
                    // row sits at y 240, and with three rows the oldest is at 180, the middle at
                    // 240 and the newest at 300, so the newest row is always lowest.
                    rowY = totalRows == 1 ? (int) (slotOffset - ch / 2.0F) : (int) (slotOffset - ch / 2.0F - rowGap);
                } else if (ri == 1) {
                    rowY = (int) (slotOffset - ch / 2.0F);
                } else if (ri == 2) {
                    rowY = (int) (slotOffset - ch / 2.0F + rowGap);
                }
                // Example: screen centre 640 and card width 90, giving a step of 30. Five cards
                // span 4 * 30 + 90 = 210 pixels, so they start at x 535 and step up to 655, with
                // the row ending at 745.
                for (int ri2 = 0; ri2 < row.size(); ri2++) {
                    // 只改变 x 坐标
                    int cardX = rowX + groupGap * ri2;
                    Card card = row.get(ri2);
                    card.resetState();
                    CardView cardView = getCardView(card);
                    cardView.setCardSize(metrics.getCardWidth(), metrics.getCardHeight());
                    // Views are raised in row and card order, so later cards overlap earlier ones
                    // and newer rows draw over older rows.
                    cardView.bringToFront();
                    // Phone path: only the newest row moves through moveTo, and its last card
                    // carries the callback wrapped in a NullSafeLifecycleListener; rows already on
                    // screen shift with animateTo.
                    if (isPhone) {
                        if (ri2 == row.size() - 1 && ri == totalRows - 1) {
                            cardView.moveTo(cardX, rowY, new NullSafeLifecycleListener(this, callback));
                        } else if (ri == totalRows - 1) {
                            cardView.moveTo(cardX, rowY, null);
                        } else {
                            cardView.animateTo(cardX, rowY, true);
                        }
                    } else {
                        // Other layouts move each card at once and call onFinish straight after
                        // the last card of the newest row.
                        cardView.moveTo(cardX, rowY, true);
                        if (ri2 == row.size() - 1 && ri == totalRows - 1 && callback != null) {
                            callback.onFinish();
                        }
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            // Rows pushed or reset before the exception stay that way.
            return added;
        }
    }

    /**
     * Sizes come from resources, not LayoutMetrics; arrangeGroupsFull resizes the view with
     * setCardSize right after using these params.
     */
    private RelativeLayout.LayoutParams createCardParams(int x, int y) {
        // 创建 RelativeLayout.LayoutParams 并设置 marginLeft / marginTop
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.resources.getCardWidth(), this.resources.getCardHeight());
        lp.leftMargin = x;
        lp.topMargin = y;
        return lp;
    }

    /**
     * Falls back to the default key when the lookup fails, so for an unknown card the result is
     * whatever view is registered under that key, or null if there is none.
     */
    private CardView resolveCardView(int cardId) {
        // 根据游戏模式和卡片 ID 查找对应的图片资源名，然后返回 CardView
        String key = "bc";
        try {
            key = lookupCardKey(session.gameType, cardId);
        } catch (Exception ex) {
            // fall through to default
        }
        return this.cardViews.get(key);
    }

    /**
     * Looks up the game's table in AppSession.tables and the card id inside it, and returns that
     * entry's source as the view key. A missing table, a missing entry or any exception gives the
     * default key.
     */
    private static String lookupCardKey(int games, int val) {
        // 从 AppSession.tables 中查找并返回对应 key
        try {
            SparseArray<CardKeyInfo> cards = AppSession.tables.get(games);
            if (cards != null) {
                CardKeyInfo info = cards.get(val);
                if (info != null) {
                    return info.getSource();
                }
            }
            return "bc";
        } catch (Exception ex) {
            return "bc";
        }
    }

    /**
     * Callers must expect null when no view is registered for the card's key. clearGroups checks
     * for it, while in layoutInitialGroups a null view ends the layout through its catch.
     */
    public final CardView getCardView(Card card) {
        // 供外部调用：按 Card 对象获取对应的 CardView
        return resolveCardView(card.getId());
    }

    /**
     * Readies the shared view for a card: it is tagged with the card, centred on the target
     * board's seat view (or on the area above the bottom bar when targetBoard is null), and
     * refreshed. The view is not added to any board list here.
     */
    public CardView addCard(BoardState targetBoard, BoardState selfBoard, Card card, long headTag, int lastTag) {
        CardView view = this.cardViews.get(lookupCardKey(session.gameType, card.getId()));
        view.setTag(card);
        view.setLayoutParams(createLayoutParams(targetBoard));
        view.refresh();
        // Touch is attached only when lastTag is 0 and selfBoard exists with a player that isMine,
        // so other players' cards added here get no touch listener.
        if (lastTag == 0 && selfBoard != null && selfBoard.player.isMine()) {
            attachTouch(view);
        }
        return view;
    }

    /**
     * Moves a hand card with the pointer. When the card's bottom edge enters the hand zone near
     * the screen bottom, it moves the view in the board list to the slot under it and lays out the
     * rest of the hand again. The dragged view is skipped in that layout so it stays under the
     * finger.
     */
    protected final void dragCard(MotionEvent event, BoardState b, CardView draggedView) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) draggedView.getLayoutParams();
        draggedView.bringToFront();
        draggedView.dragTo((int) event.getRawX() - this.dragOffsetX, (int) event.getRawY() - this.dragOffsetY);
        // The drop point is the card's bottom-left corner, taken from its layout params after
        // dragTo.
        Point dropPoint = new Point(lp.leftMargin, lp.topMargin + lp.height);
        // 判断是否在屏幕底部区域（考虑卡片高度 + 底部偏移）
        int bottomThreshold = this.resources.getScreenMinSize() - (lp.height + this.resources.getHandOffset());
        // Example: screen height 720, card height 120 and hand offset 40 give a threshold of 560,
        // so reordering starts once the card's bottom edge is at y 560 or below.
        boolean nearBottom = dropPoint.y >= bottomThreshold;
        List<CardView> views = b.cards;
        int len = views.size();
        // 插入位置前一张卡片的下标，-2 表示未命中
        int prevIdx = -2;
        Card dragged = draggedView.getCard();
        // A hand of one card has nothing to reorder, and a view that indexOf does not find on the
        // board (-1) is only moved, never inserted.
        if (nearBottom && len > 1) {
            int oldIdx = b.indexOf(dragged.getId());
            if (oldIdx != -1) {
                // Scans right to left and stops at the first hit, so where overlapping cards both
                // contain the point, the later card wins; i == -1 is a virtual slot before the
                // first card.
                for(int i = len-1; i >= -1; i--){
                    if (i == oldIdx) {
                        continue;
                    }
                    Rect nextRect;
                    if (i == -1) {
                        RelativeLayout.LayoutParams firstParms = (RelativeLayout.LayoutParams) views.get(0).getLayoutParams();
                        // The slot before the first card reaches one card width to the left of
                        // that card's left edge and one card width to the right of it.
                        nextRect = new Rect(firstParms.leftMargin - firstParms.width, firstParms.topMargin, firstParms.leftMargin + firstParms.width, firstParms.topMargin + 2 * firstParms.height);
                    } else {
                        RelativeLayout.LayoutParams nextParms = (RelativeLayout.LayoutParams) views.get(i).getLayoutParams();
                        // Hit boxes are twice the card height tall, so the drop point (the dragged
                        // card's bottom edge) still registers when the card sits lower than the
                        // row.
                        nextRect = new Rect(nextParms.leftMargin, nextParms.topMargin, nextParms.leftMargin + nextParms.width, nextParms.topMargin + 2 * nextParms.height);
                    }
                    if (nextRect.contains(dropPoint.x, dropPoint.y)) {
                        prevIdx = i;
                        break;
                    }
                }

                // Dropping right after the card's own left neighbour changes nothing. Otherwise
                // the view is inserted after the hit card and its old copy removed; the old index
                // shifts by one when the insert came before it. Example: in [A, B, C, D], dragging
                // B (index 1) onto D (index 3) inserts at 4 and removes index 1, giving [A, C, D,
                // B]; dragging D onto slot -1 inserts at 0 and removes index 4, giving [D, A, B,
                // C].
                if (prevIdx != -2 && prevIdx + 1 != oldIdx) {
                    views.add(prevIdx + 1, draggedView);
                    if (prevIdx > oldIdx) {
                        views.remove(oldIdx);
                    } else {
                        views.remove(oldIdx + 1);
                    }
                    // true becomes raiseSelected, so selected cards stay raised while the others
                    // slide to their new places.
                    arrangeCard(b, draggedView, true);
                }
            }
        }
    }

    /**
     * Goes through arrangeGroupsTarget, whose orderByIndex arrives as arrangeGroupsFull's animate.
     * That sends the cards to a new centre row with no board, using the immediate, non-phone
     * moves.
     */
    public final void placeCards(List<CardView> cards) {
        // 按 groupId 分组后放入中央出牌区（不播放动画）
        arrangeGroupsTarget(null, buildGroups(cards, 2), null, false, true, false, false, null);
    }

    /**
     * The map passed in is the private slot-view cache, so any views a subclass puts into it here
     * become the views showSlotView can show.
     */
    protected void onViewsBound(Map<String, View> views) {
        // 子类钩子 — initCards 创建完卡片视图后触发
    }

    /**
     * Called only for a board whose player isMine, laying out position 0. It runs after
     * LayoutMetrics.compute and before any size, overlap or centre is read, so changes made here
     * shape that hand's layout.
     */
    protected void prepareMetrics(LayoutMetrics metrics, int totalCards) {
        // 子类钩子 — 按更新牌总数调整布局尺寸
    }

    /**
     * Lays out a hand at position 0 with immediate moveTo calls and no callback, then calls the
     * board's own reorderCards.
     */
    public final void arrangeCards(BoardState b, List<CardView> cards) {
        // 排列卡片到各牌槽，不播放动画
        layoutGroupsOrdered(b, buildGroups(cards, 0), false, false, null);
    }

    /**
     * Through layoutGroups, this animates the hand at position pos with animateTo; with no
     * callback, no onStart or onFinish fires.
     */
    public final void arrangeCardsAt(BoardState b, List<CardView> cards, int pos) {
        // 在指定位置排列卡片（playerPos = pos，不带回调）
        arrangeCardsAnimated(b, cards, pos, false, null);
    }

    /**
     * The callback gets onStart before the moves and onFinish after the last card's animation.
     * onFinish comes from the finally block instead when the last card is skipped or an exception
     * occurs.
     */
    public final void arrangeCardsCallback(BoardState b, List<CardView> cards, int pos, ArrangeCallback callback) {
        // 在指定位置排列卡片（带回调）
        layoutGroups(b, buildGroups(cards, pos), false, callback);
    }

    /**
     * animate true pushes the cards as a new centre row with the phone-style listener moves and
     * clears the board's played cards; false behaves like arrangeCardsCallback.
     */
    public final void arrangeCardsAnimated(BoardState b, List<CardView> cards, int pos, boolean animate, ArrangeCallback callback) {
        // 排列卡片，animate 为 true 时放入中央出牌区
        layoutGroups(b, buildGroups(cards, pos), animate, callback);
    }

    /**
     * Always uses the hand path at position 0 with animateTo. animate only picks the final
     * reorder: BoardState.reorder when true, the board's reorderCards when false.
     */
    public final void arrangeCardsWith(BoardState b, List<CardView> cards, boolean animate, ArrangeCallback callback) {
        // 排列卡片，指定 animate 和回调参数
        arrangeGroupsFull(b, buildGroups(cards, 0), null, false, false, true, false, animate, callback);
    }

    /**
     * Hand path at the groups' own position, with animateTo and BoardState.reorder and no
     * callback.
     */
    public final void arrangeBoard(BoardState b, CardGroupList groups) {
        // 排列卡片组到游戏桌面（带动画）
        arrangeGroupsFull(b, groups, null, false, false, true, false, true, null);
    }

    /**
     * Takes ready-made groups and lays them out as an animated hand, with the callback handled as
     * in arrangeCardsCallback.
     */
    public final void arrangeGroups(BoardState b, CardGroupList groups, ArrangeCallback callback) {
        // 排列卡片组（带动画与回调）
        layoutGroups(b, groups, false, callback);
    }

    /**
     * Parameters shift on the way through. orderByIndex arrives as arrangeGroupsFull's animate,
     * animateView as its orderByIndex, and flipOnly as flipAll. startView and animateStart are
     * replaced by null and false, and arrangeGroupsFull's own animateView is false.
     */
    public final void arrangeGroupsTarget(BoardState b, CardGroupList groups, CardView startView, boolean animateStart, boolean orderByIndex, boolean animateView, boolean flipOnly, ArrangeCallback callback) {
        // 排列卡片组，委托给 arrangeGroupsFull
        arrangeGroupsFull(b, groups, null, false, orderByIndex, animateView, flipOnly, false, callback);
    }

    /**
     * animate sends the groups to a new centre row; otherwise the cards are centred along the
     * board's axis for groups.getPosition(). orderByIndex picks animateTo over moveTo and enables
     * the callback. flipAll brings in views for cards not yet on the board, raiseSelected lifts
     * selected cards, and animateView picks BoardState.reorder over the board's reorderCards. The
     * board's list for that position is replaced by the laid-out views.
     */
    public final void arrangeGroupsFull(BoardState b, CardGroupList groups, CardView startView, boolean raiseSelected, boolean animate, boolean orderByIndex, boolean flipAll, boolean animateView, ArrangeCallback callback) {
        // 回调尚未交给动画监听器时，结束时在这里触发 onFinish
        boolean finishPending = true;
        try {
            // A null or empty group list returns at once. Because finishPending is still true, the
            // finally block then calls onFinish without a preceding onStart when a callback and
            // orderByIndex are given.
            if (groups == null) {
                return;
            }
            List<CardGroup> checkGroups = groups.getGroups();
            if (checkGroups == null || checkGroups.size() == 0) {
                return;
            }
            if (callback != null && orderByIndex) {
                callback.onStart();
            }

            // Centre-row path: the board's played cards are cleared, and finishPending takes
            // layoutInitialGroups' result, which is false when it handled the callback itself.
            if (animate) {
                if (b != null) {
                    b.playedCards.clear();
                }
                finishPending = layoutInitialGroups(groups, callback, orderByIndex);
                return;
            }

            List<CardGroup> cardGroups = groups.getGroups();
            int groupCount = cardGroups.size();
            int totalCards = 0;
            for (int ri = 0; ri < groupCount; ri++) {
                CardGroup cg = cardGroups.get(ri);
                totalCards = totalCards + cg.getCards().size();
            }

            int playerType = groups.getPosition();
            // fitIn is 1 only for a board whose player isMine at position 0. Each move receives
            // fitIn == 0 as its third argument, so that hand passes false and other hands pass
            // true.
            int fitIn = (b.player.isMine() && playerType == 0) ? 1 : 0;

            List<CardView> currentBoard = b.getCards(playerType);
            LayoutMetrics metrics = new LayoutMetrics(this.context);

            metrics.compute(b, playerType, animate);

            if (b.player.isMine() && playerType == 0) {
                prepareMetrics(metrics, totalCards);
            }

            boolean horizontal = metrics.isHorizontal();
            int mainAxis = horizontal ? metrics.getCardWidth() : metrics.getCardHeight();
            LinkedList<CardView> targetList = new LinkedList<CardView>();

            // 相邻卡片之间的重叠量
            int gap = metrics.getCardOverlap();

            // 相邻牌组之间的重叠量
            int animGap = metrics.getGroupOverlap();

            // offset is the screen length along the layout axis. It enters the position formula as
            // offset / 2 twice, with opposite signs, so positions depend only on the metrics
            // centre.
            int offset = this.resources.getScreenMaxSize();
            int screenHeight = this.resources.getScreenMinSize();
            if (!horizontal) offset = screenHeight;

            // 相邻卡片的步长
            int cardSpacing = mainAxis - gap;
            // 相邻牌组的步长
            int groupGap = mainAxis - animGap;

            int baseX = metrics.getCenterX();
            int baseY = metrics.getCenterY();
            int center = horizontal ? baseX : baseY;

            int cx;
            int cy;

            // The cross-axis coordinate is the same for every card: the metrics centre minus half
            // a card.
            if (horizontal) {
                cx = 0;
                cy = (int) (baseY - metrics.getCardHeight() / 2.0F);
            } else {
                cx = (int) (baseX - metrics.getCardWidth() / 2.0F);
                cy = 0;
            }

            // 遍历每组每张卡片进行布局
            int linearPos = 0;
            for (int gi = 0; gi < groupCount; gi++) {
                CardGroup cg = cardGroups.get(gi);
                List<Card> groupCards = cg.getCards();
                int groupId = cg.getId();
                int cardCount = groupCards.size();

                for (int ci = 0; ci < cardCount; ci++) {
                    Card card = groupCards.get(ci);

                    // 推进位置：横向正序、纵向倒序
                    int nextPos;
                    if (horizontal) {
                        nextPos = linearPos + 1;
                    } else {
                        nextPos = linearPos + 1;
                        // Vertical hands count from the other end: with four cards, the first gets
                        // slot 3 and the last slot 0. nextPos keeps the true count, and the
                        // counter is restored from it at the end of each iteration.
                        linearPos = totalCards - 1 - linearPos;
                    }

                    // Vertical hands mirror the groups the same way.
                    int axisPos;
                    if (horizontal) {
                        axisPos = gi;
                    } else {
                        axisPos = groupCount - 1 - gi;
                    }
                    // 居中排列
                    int offsetPos = (int) (axisPos * groupGap + (linearPos * cardSpacing + offset / 2.0F) - ((totalCards - 1) * cardSpacing + mainAxis) / 2.0F - (groupCount - 1) * groupGap / 2.0F + (center - offset / 2.0F));
                    if (horizontal) {
                        cx = offsetPos;
                    } else {
                        cy = offsetPos;
                    }

                    CardView bv = BoardState.findCard(currentBoard, card.getId());
                    if (bv == null) {
                        // Without flipAll, a card whose view is not on this board is skipped; it
                        // never reaches targetList, so it drops out of the board's list.
                        if (!flipAll) {
                            linearPos = nextPos;
                            continue;
                        }
                        // A missing view is taken from the shared cardViews, placed at its target,
                        // and made touchable when this is the local hand at position 0.
                        String ck = lookupCardKey(session.gameType, card.getId());
                        bv = this.cardViews.get(ck);
                        bv.setTag(card);
                        bv.setLayoutParams(createCardParams(cx, cy));
                        bv.refresh();
                        if (playerType == 0 && b != null && b.player.isMine()) {
                            attachTouch(bv);
                        }
                        bv.setCardSize(metrics.getCardWidth(), metrics.getCardHeight());
                    }

                    // startView keeps its new place in the list but is not moved or resized.
                    targetList.add(bv);
                    // 跳过指定的卡片
                    if (bv == startView) {
                        linearPos = nextPos;
                        continue;
                    }

                    bv.setCardSize(metrics.getCardWidth(), metrics.getCardHeight());

                    Card bvCard = bv.getCard();
                    bvCard.setGroupId(groupId);
                    boolean raised = false;
                    // A card is raised only when raiseSelected is set and the card is selected; a
                    // raised card sits getRaiseOffset pixels above the row.
                    if (raiseSelected && bvCard.isSelected()) {
                        raised = true;
                    }

                    // The raised flag is written for every laid-out card, so cards raised earlier
                    // drop back when raiseSelected is false.
                    bvCard.setRaised(raised);

                    int targetY;
                    if (raised) {
                        targetY = cy - bv.getRaiseOffset();
                    } else {
                        targetY = cy;
                    }
                    // The callback goes to an InGameLifecycleListener only on the card whose
                    // nextPos equals totalCards, and only with orderByIndex. If that card was
                    // skipped above, finishPending stays true and the finally block calls onFinish
                    // instead.
                    if (nextPos != totalCards || callback == null || !orderByIndex) {
                        if (orderByIndex) {
                            bv.animateTo(cx, targetY, fitIn == 0);
                        } else {
                            bv.moveTo(cx, targetY, fitIn == 0);
                        }
                    } else {
                        // 最后一张卡片的动画结束后由监听器触发回调
                        finishPending = false;
                        if (orderByIndex) {
                            bv.animateTo(cx, targetY, fitIn == 0, new InGameLifecycleListener(this, callback));
                        } else {
                            bv.moveTo(cx, targetY, fitIn == 0);
                        }
                    }
                    linearPos = nextPos;
                }
            }
            // The board's list is rebuilt from targetList, so its order now follows the groups.
            currentBoard.clear();
            currentBoard.addAll(targetList);
            if (animateView) {
                BoardState.reorder(currentBoard);
            } else {
                b.reorderCards();
            }
        } catch (Exception ex) {
            // ignore
        } finally {
            // Any exception ends the layout silently. One thrown inside the loop leaves the
            // board's list unchanged, though cards already moved keep their places. Either way,
            // onFinish fires here when a callback and orderByIndex are given and the callback was
            // not handed to a listener.
            if (callback != null && orderByIndex && finishPending) {
                callback.onFinish();
            }
        }
    }

    /**
     * Lays the board's position-0 views out again as one centred run in their current list order,
     * ignoring groups and always using animateTo; the last card carries the callback through a
     * ReleaseLifecycleListener.
     */
    public final void arrangeBoardCallback(BoardState b, ArrangeCallback callback) {
        // 重新排列游戏桌面上的所有卡片（带回调参数）
        // 回调尚未交给动画监听器时，结束时在这里触发 onFinish
        boolean finishPending = true;
        try {
            List<CardView> cardViews = b.getCards(0);
            // An empty hand returns before onStart, yet the finally block still calls onFinish
            // when a callback is given.
            if (cardViews.isEmpty()) {
                return;
            }

            int isPlayBoard;
            // For a board whose player isMine, each animateTo receives false as its third
            // argument; other boards pass true.
            if (b.player.isMine()) {
                isPlayBoard = 1;
            } else {
                isPlayBoard = 0;
            }

            if (callback != null) {
                callback.onStart();
            }
            int total = cardViews.size();
            LayoutMetrics metrics = new LayoutMetrics(this.context);

            metrics.compute(b, 0, false);

            if (b.player.isMine()) {
                prepareMetrics(metrics, total);
            }

            boolean horizontal = metrics.isHorizontal();
            int mainAxis = horizontal ? metrics.getCardWidth() : metrics.getCardHeight();
            int gap = metrics.getCardOverlap();

            int offset = this.resources.getScreenMaxSize();
            int screenHeight = this.resources.getScreenMinSize();
            if (!horizontal) offset = screenHeight;

            int spacing = mainAxis - gap;

            int baseX = metrics.getCenterX();
            int baseY = metrics.getCenterY();
            int center = horizontal ? baseX : baseY;

            int cx;
            int cy;

            if (horizontal) {
                cx = 0;
                cy = (int) (baseY - metrics.getCardHeight() / 2.0F);
            } else {
                cx = (int) (baseX - metrics.getCardWidth() / 2.0F);
                cy = 0;
            }

            // 按顺序计算每张卡片的位置
            int len = cardViews.size();
            int linearPos = 0;
            int cardIdx = 0;
            for (int i = 0; i < len; i++) {
                int targetCount;
                if (horizontal) {
                    targetCount = linearPos + 1;
                } else {
                    targetCount = linearPos + 1;
                    linearPos = total - 1 - linearPos;
                }

                // Example: centre 640, card width 100 and overlap 60 give spacing 40. Four cards
                // span 3 * 40 + 100 = 220, so they land at 530, 570, 610 and 650. On a vertical
                // hand, the list's first view takes the last of these slots.
                int offsetPos = (int) (linearPos * spacing + offset / 2.0F - ((total - 1) * spacing + mainAxis) / 2.0F + (center - offset / 2.0F));
                if (horizontal) {
                    cx = offsetPos;
                } else {
                    cy = offsetPos;
                }

                CardView bv = cardViews.get(cardIdx);
                bv.setCardSize(metrics.getCardWidth(), metrics.getCardHeight());
                // 带回调地启用动画，最后一张卡片触发完成回调
                if (targetCount == total && callback != null) {
                    finishPending = false;
                    int startX = 0;
                    if (isPlayBoard != 0) startX = 1;
                    bv.animateTo(cx, cy, startX == 0, new ReleaseLifecycleListener(this, callback));
                } else {
                    int startX = 0;
                    if (isPlayBoard != 0) startX = 1;
                    bv.animateTo(cx, cy, startX == 0);
                }

                linearPos = targetCount;
                cardIdx++;
            }
            b.reorderCards();
        } catch (Exception ex) {
            // ignore
        } finally {
            if (callback != null && finishPending) {
                callback.onFinish();
            }
        }
    }

    public final void arrangeCard(BoardState b, CardView bv, boolean animate) {
        // raiseSelected takes this method's animate flag, and animate is always true here. The hand
        // therefore always slides, and the flag only controls raising selected cards.
        arrangeCardEx(b, bv, animate, true);
    }

    /**
     * Lays out the board's position-0 hand again after a change such as a drag, and leaves bv
     * where it is. b.cards is regrouped with buildGroups, so cards of one group become adjacent.
     * Positions use the same centring formula as arrangeGroupsFull; animate picks slideTo over
     * placeAt, and raiseSelected lifts selected cards. No callback is involved, and exceptions are
     * swallowed.
     */
    public final void arrangeCardEx(BoardState b, CardView bv, boolean raiseSelected, boolean animate) {
        try {
            List<CardView> currentBoard = b.cards;
            CardGroupList groups = buildGroups(currentBoard, 0);
            List<CardGroup> cardGroups = groups.getGroups();
            int groupCount = cardGroups.size();
            int totalCards = 0;
            for (int ri = 0; ri < groupCount; ri++) {
                CardGroup cg = cardGroups.get(ri);
                totalCards = totalCards + cg.getCards().size();
            }

            LayoutMetrics metrics = new LayoutMetrics(this.context);
            metrics.compute(b, 0, false);

            if (b.player.isMine()) {
                prepareMetrics(metrics, totalCards);
            }

            boolean horizontal = metrics.isHorizontal();
            int mainAxis;
            if (horizontal) {
                mainAxis = metrics.getCardWidth();
            } else {
                mainAxis = metrics.getCardHeight();
            }

            LinkedList<CardView> targetList = new LinkedList<CardView>();

            int gap = metrics.getCardOverlap();

            int animGap = metrics.getGroupOverlap();

            int offset = this.resources.getScreenMaxSize();
            int screenHeight = this.resources.getScreenMinSize();
            if (!horizontal) offset = screenHeight;

            int cardSpacing = mainAxis - gap;
            int groupGap = mainAxis - animGap;

            int baseX = metrics.getCenterX();
            int baseY = metrics.getCenterY();
            int center = horizontal ? baseX : baseY;

            int cx;
            int cy;

            if (horizontal) {
                cx = 0;
                cy = (int) (baseY - metrics.getCardHeight() / 2.0F);
            } else {
                cx = (int) (baseX - metrics.getCardWidth() / 2.0F);
                cy = 0;
            }

            int linearPos = 0;
            for (int gi = 0; gi < groupCount; gi++) {
                CardGroup cg = cardGroups.get(gi);
                List<Card> groupCards = cg.getCards();
                int groupId = cg.getId();
                int cardCount = groupCards.size();

                for (int ci = 0; ci < cardCount; ci++) {
                    Card card = groupCards.get(ci);

                    int nextPos;
                    if (horizontal) {
                        nextPos = linearPos + 1;
                    } else {
                        nextPos = linearPos + 1;
                        linearPos = totalCards - 1 - linearPos;
                    }

                    int axisPos;
                    if (horizontal) {
                        axisPos = gi;
                    } else {
                        axisPos = groupCount - 1 - gi;
                    }

                    int offsetPos = (int) (linearPos * cardSpacing + offset / 2.0F + axisPos * groupGap - ((totalCards - 1) * cardSpacing + mainAxis) / 2.0F - (groupCount - 1) * groupGap / 2.0F + (center - offset / 2.0F));
                    if (horizontal) {
                        cx = offsetPos;
                    } else {
                        cy = offsetPos;
                    }

                    CardView cardView = BoardState.findCard(currentBoard, card.getId());
                    if (cardView != null) {
                        targetList.add(cardView);
                        // 跳过传入的卡片
                        if (cardView != bv) {
                            cardView.setCardSize(metrics.getCardWidth(), metrics.getCardHeight());

                            Card bvCard = cardView.getCard();
                            bvCard.setGroupId(groupId);
                            boolean raised = false;
                            if (raiseSelected && bvCard.isSelected()) {
                                raised = true;
                            }

                            bvCard.setRaised(raised);

                            if (animate) {
                                int targetY;
                                if (raised) {
                                    targetY = cy - cardView.getRaiseOffset();
                                } else {
                                    targetY = cy;
                                }
                                cardView.slideTo(cx, targetY);
                            } else {
                                int targetY;
                                if (raised) {
                                    targetY = cy - cardView.getRaiseOffset();
                                } else {
                                    targetY = cy;
                                }
                                cardView.placeAt(cx, targetY);
                            }
                        }
                    }
                    linearPos = nextPos;
                }
            }
            // The board list is rebuilt in grouped order, bv included, then passed to
            // BoardState.reorder.
            currentBoard.clear();
            currentBoard.addAll(targetList);
            BoardState.reorder(currentBoard);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * The layout itself is the listener, so every attached view reports to onTouch and from there
     * to onCardTouch.
     */
    public final void attachTouch(CardView view) {
        // 为卡片视图设置触摸监听器（OnTouchListener -> onCardTouch）
        view.setOnTouchListener(this);
    }

    /**
     * Receives touches from every view passed to attachTouch; an exception thrown here is
     * swallowed by onTouch and reported as unhandled.
     */
    public abstract boolean onCardTouch(View view, MotionEvent ev);

    /**
     * The cache key joins the player's seat and the seat argument as text: player seat 2 with seat
     * 1 gives "21". A missing view still replaces the record with null, so the old view is hidden
     * and nothing is shown.
     */
    public final void showSlotView(BoardState b, int seat) {
        // 显示指定座位的牌槽视图，隐藏该座位之前显示的视图
        String key = new StringBuilder(String.valueOf(b.player.getSeat())).append(seat).toString();
        // 从缓存中取出牌槽视图并设为可见
        View newView = this.viewCache.get(key);
        if (newView != null) newView.setVisibility(VISIBLE);
        // 记录为当前显示的视图，取回旧的牌槽视图
        View oldView = this.visibleViews.put(b.player.getSeat(), newView);
        // 隐藏旧的牌槽视图（与新视图相同时保持可见）
        if (oldView != null && oldView != newView) oldView.setVisibility(GONE);
    }

    public final void rearrangeGroups(BoardState b, CardGroupList groups) {
        // 重新排列所有卡片组到牌槽（带动画，无回调）
        layoutGroups(b, groups, false, null);
    }

    /**
     * Layout methods find only the views created here, so this has to run before them. Each view
     * is parked at the screen centre with an empty card as its tag and added to this layout;
     * afterwards the slot-view cache goes to onViewsBound.
     */
    @Override
    public void initCards() {
        // 为每个卡片 key 创建 CardView 并加入布局
        for (String key : AppSession.cardsByKey.keySet()) {
            CardView view = new CardView(this.resources);
            view.setTag(Card.empty());
            view.setCardKey(key);
            view.setLayoutParams(createCardParams((this.resources.getScreenMaxSize() - this.resources.getCardWidth()) / 2, (this.resources.getScreenMinSize() - this.resources.getCardHeight()) / 2));
            addView(view);
            this.cardViews.put(key, view);
        }
        onViewsBound(this.viewCache);
    }

    /**
     * With no board, the card is centred horizontally and within the area above the bottom bar;
     * otherwise it is centred on the board's seat view.
     */
    protected final RelativeLayout.LayoutParams createLayoutParams(BoardState b) {
        // 根据 BoardState 的中心点和卡片尺寸，创建初始位置的 LayoutParams
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.resources.getCardWidth(), this.resources.getCardHeight());
        if (b == null) {
            lp.leftMargin = (this.resources.getScreenMaxSize() - this.resources.getCardWidth()) / 2;
            lp.topMargin = (this.resources.getScreenMinSize() - this.resources.getBottomBarHeight() - this.resources.getCardHeight()) / 2;
        } else {
            Point basePt = b.seatView.getCenter();
            lp.leftMargin = basePt.x - this.resources.getCardWidth() / 2;
            lp.topMargin = basePt.y - this.resources.getCardHeight() / 2;
        }
        return lp;
    }

    /**
     * Forgets and hides the view shown for the player's seat; a seat with no record is left as is.
     */
    public final void hideSlotView(BoardState b) {
        View oldView = this.visibleViews.remove(b.player.getSeat());
        if (oldView != null) {
            oldView.setVisibility(GONE);
        }
    }

    /**
     * Removes and returns the newest centre row, or null when there is none; its card views are
     * not reset.
     */
    public final List<Card> popGroup() {
        int stackSize = this.cardGroupStack.size();
        List<Card> result = null;
        if (stackSize > 0) {
            result = this.cardGroupStack.remove(stackSize - 1);
        }
        return result;
    }

    /**
     * Returns the newest centre row itself without removing it, or null when the stack is empty.
     */
    public final List<Card> peekGroup() {
        int stackSize = this.cardGroupStack.size();
        List<Card> result = null;
        if (stackSize > 0) {
            result = this.cardGroupStack.get(stackSize - 1);
        }
        return result;
    }

    /**
     * Oldest rows go first; a card with no registered view is skipped rather than failing.
     */
    public final void clearGroups() {
        // 清空卡片组堆栈（从最早的一组开始）并重置相关卡片视图
        while (this.cardGroupStack.size() > 0) {
            Vector<Card> group = this.cardGroupStack.remove(0);
            for (Card card : group) {
                CardView cardView = getCardView(card);
                if (cardView != null) {
                    cardView.reset();
                }
            }
        }
    }

    public final void resetGroups() {
        // 重置卡片组堆栈（等同于 clearGroups）
        clearGroups();
    }

    /**
     * Walks every board of the session and hides the slot view of each board whose player is not
     * active.
     */
    public final void hideInactiveSlots() {
        // 隐藏所有非活跃玩家的牌槽视图
        SparseArray<BoardState> boards = session.getBoards();
        int count = boards.size();
        for (int i = 0; i < count; i++) {
            int key = boards.keyAt(i);
            BoardState bs = boards.get(key);
            if (!bs.player.isActive()) {
                hideSlotView(bs);
            }
        }
    }

    /**
     * A new round: the centre rows go back to their initial state.
     */
    public void continueRound() {
        clearGroups();
    }

    /**
     * Every desk's hand and played cards are reset and emptied.
     */
    public void resetPlayers() {
        // Only hands and played-card lists are cleared here; the centre rows in cardGroupStack
        // stay until clearGroups runs.
        SparseArray<BoardState> boards = session.getBoards();
        for (int i = 0; i < boards.size(); i++) {
            BoardState bs = boards.valueAt(i);
            for (CardView view : bs.cards) {
                view.reset();
            }
            bs.cards.clear();
            bs.playedCards.clear();
        }
    }

    /**
     * Lays the desk's hand out again at its seat, e.g. after the seat changed.
     */
    public void updateDesk(BoardState b) {
        // No callback is passed, so no onStart or onFinish fires.
        arrangeBoardCallback(b, null);
    }

    /**
     * True only when the session's layoutMode is 1.
     */
    protected final boolean isPhoneLayout() {
        // 判断当前是否为手机布局模式
        if (session.layoutMode == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // 空实现：子类按需重写
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        try {
            // Any Throwable from onCardTouch is swallowed, and the touch is reported as not
            // handled.
            handled = onCardTouch(v, event);
        } catch (Throwable t) {
            // ignore
        }
        return handled;
    }
}
