/*
 * Checks layout rules against a fixed 1280x720 host whose margins and card sizes are constants.
 * Each test builds a layout through attach, which binds the host before init. Boards are
 * registered in the host's DeskManager through seat, with hand-placed seat views. The tests then
 * drive the layout's public calls and assert on the resulting RelativeLayout margins, view lists
 * and callbacks. AppSession.profile is static and is reset after each test so a signed-in name
 * cannot leak between tests.
 */
package org.brironor.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brironor.callback.AnimationCallback;
import org.brironor.model.Card;
import org.brironor.model.CardGroup;
import org.brironor.model.CardGroupList;
import org.brironor.model.CardKeyInfo;
import org.brironor.model.DeskManager;
import org.brironor.model.UserProfile;
import org.brironor.resource.ResourceContext;
import org.brironor.session.AppSession;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;
import org.brironor.widget.UserSit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the table layouts compute, on a 1280x720 table with the seats a DeskManager holds. */
@RunWith(RobolectricTestRunner.class)
public class TableLayoutsTest {
    /**
     * Landscape table size. W is returned as the screen's max size and H as its min size, and both
     * feed the expected positions below.
     */
    private static final int W = 1280;
    private static final int H = 720;

    /** The table screen as the layouts see it: its sizes and its desk manager. */
    static final class Host extends ContextWrapper implements ResourceContext {
        /**
         * The manager handed to layouts through getCommandHandler. seat() puts boards into its
         * board map keyed by seat number.
         */
        final DeskManager desks = new DeskManager();

        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Every size is a constant, so the margins the layouts compute are the same on every run
         * and can be compared with numbers derived from W and H.
         */
        public int getScreenMaxSize() { return W; }
        public int getScreenMinSize() { return H; }
        public int getVCardMargin() { return 20; }
        public int getHGroupMargin() { return 40; }
        public int getHCardMargin() { return 40; }
        public int getVGroupMargin() { return 20; }
        public int getLayx86Margin() { return 86; }
        public int getLayy44Margin() { return 20; }
        public int getCardWidth() { return 80; }
        public int getCardHeight() { return 112; }
        public int getResizeCardWidth() { return 40; }
        public int getResizeCardHeight() { return 56; }
        public int getCardSelectMargin() { return 20; }
        public int getLayy72Margin() { return 72; }
        public int getCardTransparentWidth() { return 10; }
        public int getDistanceLayer() { return 10; }
        /**
         * Returns the wrapper itself, so views built from the host share this context.
         */
        public Context getContext() { return this; }
        public DeskManager getCommandHandler() { return desks; }
    }

    private final Host host = new Host();

    @After
    public void signOut() {
        AppSession.profile = null;
    }

    /**
     * bind comes before init, so the layout has the host's sizes and desk manager when it
     * initialises.
     */
    private <T extends BaseLayout> T attach(T layout) {
        layout.bind(host);
        layout.init();
        return layout;
    }

    /**
     * Builds a board and a 90x110 seat view and registers it under the seat number. Seat 0 is
     * centred at the bottom: left 1280/2-45 = 595, top 720-130 = 590. Any other seat sits at the
     * right edge: left 1280-150 = 1130, top 720/2-55 = 305.
     */
    private BoardState seat(String name, int seat) {
        BoardState b = new BoardState(name, seat, null);
        b.seatView = new UserSit(host, null);
        RelativeLayout.LayoutParams at = new RelativeLayout.LayoutParams(90, 110);
        at.leftMargin = seat == 0 ? W / 2 - 45 : W - 150;
        at.topMargin = seat == 0 ? H - 130 : H / 2 - 55;
        b.seatView.setLayoutParams(at);
        host.desks.getBoards().put(seat, b);
        return b;
    }

    /**
     * Casts without checking, so it only works for views whose params are
     * RelativeLayout.LayoutParams.
     */
    private static RelativeLayout.LayoutParams lp(android.view.View v) {
        return (RelativeLayout.LayoutParams) v.getLayoutParams();
    }

    /**
     * Centre from the left margin plus half the measured width. The same rule on the vertical axis
     * is used in centreY.
     */
    private static int centreX(UserSit sit) {
        return lp(sit).leftMargin + sit.getMeasuredWidth() / 2;
    }

    private static int centreY(UserSit sit) {
        return lp(sit).topMargin + sit.getMeasuredHeight() / 2;
    }

    @Test
    public void seatsSitAroundTheTableWithTheOwnSeatAtTheBottom() {
        CommonLayout layout = attach(new CommonLayout(host));
        UserSit own = new UserSit(host, null);
        layout.setUserSit(own);

        // Index 0 must hold the given seat view itself. The test then reads 1, 2 and 3 as top,
        // right and left.
        assertSame(own, layout.seats.get(0));
        UserSit top = layout.seats.get(1);
        UserSit right = layout.seats.get(2);
        UserSit left = layout.seats.get(3);
        assertEquals(W / 2, centreX(top));
        assertTrue(centreY(top) < H / 2);
        assertTrue(centreX(right) > W / 2 && centreX(left) < W / 2);
        assertEquals(centreY(right), centreY(left));
        // No other seat's centre may lie below 85% of the height, that is 720*85/100 = 612 px.
        for (int s = 1; s < layout.seats.size(); s++) {
            assertTrue("seat " + s + " is not below the own seat's row", centreY(layout.seats.get(s)) <= H * 85 / 100);
        }
    }

    @Test
    public void maubinhDragMovesACardToAnotherHandAndKeepsThreeFiveFive() {
        // Signs in as "me", the name given to seat 0's board below, so that board is the signed-in
        // user's own.
        AppSession.profile = new UserProfile();
        AppSession.profile.userName = "me";
        MaubinhLayout layout = attach(new MaubinhLayout(host));
        BoardState mine = seat("me", 0);
        // Thirteen cards with ids 1 to 13, each added to the layout and to the board's card list
        // in order.
        for (int id = 1; id <= 13; id++) {
            CardView view = new CardView(host);
            view.setTag(new Card(id));
            layout.addView(view, new RelativeLayout.LayoutParams(80, 112));
            mine.cards.add(view);
        }
        MaubinhLayout.setHands(mine.cards, true);
        layout.arrangeCardEx(mine, null, false, false);
        // Drags the first card onto the card at index 10.
        CardView moved = mine.cards.get(0);
        CardView target = mine.cards.get(10);

        long t = SystemClock.uptimeMillis();
        // Each touch lands a few pixels inside a card's top-left corner. Down, move and up share
        // the down time t and are spaced 200 ms and 300 ms after it.
        int x = lp(moved).leftMargin + 5;
        int y = lp(moved).topMargin + 5;
        layout.onCardTouch(moved, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int tx = lp(target).leftMargin + 10;
        int ty = lp(target).topMargin + 5;
        layout.onCardTouch(moved, MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, tx, ty, 0));
        layout.onCardTouch(moved, MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, tx, ty, 0));

        // After the drop the list still holds 13 cards, the moved view sits at index 10 with group
        // 2, the hands keep sizes 3, 5 and 5 by group id, and index 2 is still in group 0.
        assertEquals(13, mine.cards.size());
        assertSame(moved, mine.cards.get(10));
        int[] sizes = new int[3];
        for (CardView view : mine.cards) {
            sizes[view.getCard().getGroupId()]++;
        }
        assertEquals(3, sizes[0]);
        assertEquals(5, sizes[1]);
        assertEquals(5, sizes[2]);
        assertEquals(2, moved.getCard().getGroupId());
        assertEquals(0, mine.cards.get(2).getCard().getGroupId());
    }

    @Test
    public void playedCardsGoToTheMiddleWhateverTheirGroupId() {
        // Registers a CardKeyInfo under "bc" in the static session map before the layout is built.
        AppSession.cardsByKey.put("bc", new CardKeyInfo());
        VnThirteenLayout layout = attach(new VnThirteenLayout(host));
        Card card = new Card(7);
        CardGroupList played = new CardGroupList();
        // The played group has id 3. The assertion requires the card to land at left > 1280/4 =
        // 320 and top > 720/4 = 180, whatever that id is.
        played.addGroup(new CardGroup(3, new ArrayList<Card>(Arrays.asList(card))));
        CardView view = layout.getCardView(card);
        view.setLayoutParams(new RelativeLayout.LayoutParams(80, 112));
        layout.arrangeGroupsFull(null, played, null, false, true, false, false, false, null);
        assertTrue(lp(view).leftMargin > W / 4 && lp(view).topMargin > H / 4);
    }

    @Test
    public void xiDzachReusesAPooledBackOnlyOnce() {
        XiDzachLayout layout = attach(new XiDzachLayout(host));
        BoardState other = seat("you", 2);
        // One card view is added to seat 2 and then recycled twice in a row. The two later addCard
        // calls must return different views, so a view recycled twice is handed out only once.
        other.cards.add(layout.addCard(other, null, new Card(0), 0L, 0));
        layout.recycleViews();
        layout.recycleViews();
        CardView first = layout.addCard(other, null, new Card(0), 0L, 0);
        assertNotSame(first, layout.addCard(other, null, new Card(0), 0L, 0));
    }

    @Test
    public void pokerLaysTheTableCardsInOrderAndCollectsASeatsCards() {
        PokerLayout layout = attach(new PokerLayout(host));
        // prepare runs before any card is dealt. Three face-up cards with ids 1 to 3 are then
        // dealt to the table.
        layout.prepare();
        for (int id = 1; id <= 3; id++) {
            Card card = new Card(id);
            card.setFaceUp();
            layout.dealCard(card, id * 200, 0L, null);
        }
        assertEquals(3, layout.tableCards.size());
        // Each table card must sit to the right of the previous one and share the first card's top
        // margin.
        for (int i = 1; i < 3; i++) {
            assertTrue(lp(layout.tableCards.get(i - 1)).leftMargin < lp(layout.tableCards.get(i)).leftMargin);
            assertEquals(lp(layout.tableCards.get(0)).topMargin, lp(layout.tableCards.get(i)).topMargin);
        }

        BoardState other = seat("you", 2);
        // Two cards dealt to seat 2 with different flag combinations both end up in its card
        // holder.
        layout.dealSeatCard(other, new Card(0), 0L, null, true, false, true, null);
        layout.dealSeatCard(other, new Card(0), 0L, null, false, true, true, null);
        assertEquals(2, other.getCardHolder().size());
        final List<String> steps = new ArrayList<String>();
        // The callback records its steps, so the check covers both that each step fires and the
        // order start, arrive, finish.
        layout.collectCards(other, new AnimationCallback() {
            public void onStart() { steps.add("start"); }
            public void onArrive() { steps.add("arrive"); }
            public void onFinish() { steps.add("finish"); }
        });
        assertTrue(other.getCardHolder().isEmpty());
        assertEquals("[start, arrive, finish]", steps.toString());

        // After reset the table list is empty and no direct child of the layout is a CardView.
        layout.reset(null, null);
        assertTrue(layout.tableCards.isEmpty());
        for (int i = 0; i < layout.getChildCount(); i++) {
            assertTrue(!(layout.getChildAt(i) instanceof CardView));
        }
    }

    @Test
    public void chipLayerAddsAndRemovesASeatsChips() {
        ChipLayer layer = attach(new ChipLayer(host));
        BoardState other = seat("you", 2);
        // A bet of 500 is set before the seat is added to the chip layer.
        other.setBet(500);

        // addSeat creates the seat's chip view, parents it in the layer and places it at positive
        // margins. removeSeat detaches it again.
        layer.addSeat(other);
        assertNotNull(other.chips);
        assertSame(layer, other.chips.getParent());
        assertTrue(lp(other.chips).leftMargin > 0 && lp(other.chips).topMargin > 0);

        layer.removeSeat(other);
        assertNull(other.chips.getParent());

        // a desk seated later gets its stack when it is updated
        BoardState later = seat("late", 3);
        // Seat 3 was never added, yet updateSeat still gives it a chip stack inside the layer.
        layer.updateSeat(later);
        assertSame(layer, later.chips.getParent());
    }
}
