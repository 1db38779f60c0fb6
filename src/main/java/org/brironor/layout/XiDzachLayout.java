/*
 * Card layout in which hidden cards get views from a pool of recycled views and are later turned
 * face up. addCard creates or reuses a view for a hidden card. dealCards binds the dealt cards to
 * a board's free views, turns them face up and records the board as dealt. getWaitingTables lists
 * active boards not yet dealt, and recycleViews clears that record and returns this layout's own
 * views to the pool. Card touches are declined.
 */
package org.brironor.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Vector;

import org.brironor.callback.CardListener;
import org.brironor.model.Card;
import org.brironor.model.LayoutMetrics;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

public class XiDzachLayout extends InGameLayout {
    /**
     * Boards dealt by dealCards since the last recycleViews; getWaitingTables leaves these out.
     */
    private Vector<BoardState> tables = new Vector<BoardState>();
    /**
     * Views addCard may reuse, taken from index 0; addCard synchronizes on this vector.
     */
    private Vector<CardView> recycledViews = new Vector<CardView>();
    /**
     * Every view this layout created for hidden cards; only these go back to the pool in
     * recycleViews.
     */
    private Vector<CardView> createdViews = new Vector<CardView>();

    public XiDzachLayout(Context context) {
        super(context);
    }

    public XiDzachLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XiDzachLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Visible cards go through the parent; hidden ones get a pooled or new view, which is tagged
     * with the card, given fresh layout params for the board and reset.
     */
    @Override
    public final CardView addCard(BoardState state, BoardState self,
                                  Card card, long deskId, int seatOffset) {
        final CardView view;
        if (!card.isHidden()) {
            view = super.addCard(state, self, card, deskId, seatOffset);
        } else {
            // A new view is added to the layout once and tracked in createdViews; a reused one
            // leaves the pool and is made visible again.
            synchronized (recycledViews) {
                if (recycledViews.size() == 0) {
                    view = new CardView(resources);
                    addView(view);
                    createdViews.add(view);
                } else {
                    view = recycledViews.get(0);
                    recycledViews.remove(0);
                    view.setVisibility(View.VISIBLE);
                }
            }
            view.setTag(card);
            view.setLayoutParams(createLayoutParams(state));
            view.reset();
            // Touch is attached only when the player's own board is waiting.
            if (self != null && self.info.isWaiting()) {
                attachTouch(view);
            }
        }
        return view;
    }

    @Override
    protected final void prepareMetrics(LayoutMetrics outMetrics, int num) {
        outMetrics.setSpacing(resources.getHCardMargin());
    }

    /**
     * Returns at once for a waiting board or a null view list. Each card without a view, from last
     * to first, takes the first view with card id 0; cards left without a free view stay unbound.
     * Every view is then turned face up.
     */
    public final void dealCards(BoardState state, List<Card> cards,
                                CardListener listener) {
        if (state.info.isWaiting())
            return;
        // Recording the board keeps it out of getWaitingTables until recycleViews clears the list.
        if (!tables.contains(state)) {
            tables.add(state);
        }
        final List<CardView> cardViews = state.cards;
        if (cardViews == null)
            return;
        // Ids already bound to a view, so a repeated deal skips them; e.g. views with ids 5 and 0
        // and cards 5 and 9: card 5 is skipped and card 9 takes the second view.
        final Vector<Integer> attached = new Vector<Integer>();
        for (CardView cardView : cardViews) {
            if (cardView.getCardId() != 0) {
                attached.add(cardView.getCardId());
            }
        }
        for (int i = cards.size() - 1; i >= 0; i--) {
            final Card card = cards.get(i);
            if (attached.contains(card.getId()))
                continue;
            for (int j = 0; j < cardViews.size(); j++) {
                final CardView view = cardViews.get(j);
                if (view.getCardId() != 0) {
                    continue;
                }
                view.setTag(card);
                view.bind(session.deck, view.getCardId());
                attached.add(card.getId());
                break;
            }
        }
        final int len = cardViews.size();
        for (int i = len - 1; i >= 0; i--) {
            final CardView cardView = cardViews.get(i);
            // The last view forwards onMoveStart and the first forwards onMoveEnd, so the
            // listener hears each once per deal. A single view forwards both.
            final boolean notifyPlainCallback = i == len - 1;
            final boolean notifyAnimatedCallback = i == 0;
            cardView.setFaceUp(true, new ForwardingCardListener(this,
                    notifyPlainCallback, listener, notifyAnimatedCallback));
        }
    }

    public final Vector<BoardState> getWaitingTables() {
        final Vector<BoardState> waitingTables = new Vector<BoardState>();
        final SparseArray<BoardState> boards = session.getBoards();
        final int size = boards.size();
        for (int i = 0; i < size; i++) {
            final BoardState table = boards.get(boards.keyAt(i));
            // A board qualifies when active, not waiting and not dealt since the last
            // recycleViews.
            if (!this.tables.contains(table) && table.isActive()
                    && !table.info.isWaiting()) {
                waitingTables.add(table);
            }
        }
        return waitingTables;
    }

    /**
     * Returns false for every card touch, so none is consumed here.
     */
    @Override
    public final boolean onCardTouch(View view, MotionEvent e) {
        return false;
    }

    /**
     * Forgets the dealt boards and adds each self-created view still on a board to the pool at
     * most once; views from the parent's addCard are never pooled.
     */
    public final void recycleViews() {
        tables.clear();
        final SparseArray<BoardState> boards = session.getBoards();
        final int size = boards.size();
        for (int i = 0; i < size; i++) {
            final BoardState table = boards.get(boards.keyAt(i));
            for (CardView cardView : table.cards) {
                if (createdViews.contains(cardView) && !recycledViews.contains(cardView)) {
                    recycledViews.add(cardView);
                }
            }
        }
    }
}
