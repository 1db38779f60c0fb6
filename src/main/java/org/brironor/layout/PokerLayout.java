package org.brironor.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.List;

import org.brironor.callback.AnimationCallback;
import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.callback.CardListener;
import org.brironor.model.Card;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;
import org.brironor.widget.DealerView;
import org.brironor.widget.RotationProvider;

/**
 * Betting table: up to five table cards in a row at the centre, each seat's cards next to its
 * seat (faces for known cards, backs for hidden ones, fanned once the last card arrives), dealt
 * from the dealer and collected back to it.
 */
public class PokerLayout extends InGameLayout {
    final List<CardView> tableCards = new ArrayList<CardView>();
    private final List<CardView> collected = new ArrayList<CardView>();
    private DealerView dealer;
    private TextView pocketStatus;

    public PokerLayout(Context context) {
        super(context);
    }

    public PokerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PokerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The back of a hidden card on this seat. */
    protected CardView createBackCard(BoardState seat) {
        return new PokerBackgroundCard(this, resources);
    }

    protected RotationProvider fanRotation() {
        return new CardFanParams(this);
    }

    public void setDealer(DealerView d) {
        dealer = d;
    }

    public void prepare() {
        if (pocketStatus == null) {
            pocketStatus = new TextView(context);
            pocketStatus.setTextColor(Color.YELLOW);
            pocketStatus.setVisibility(GONE);
            addView(pocketStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The next table card slides from the dealer to the next free place of the row. */
    public void dealCard(Card card, int offset, long delay, CardListener listener) {
        CardView view = createFace(card);
        int w = resources.getCardWidth();
        int slot = tableCards.size();
        tableCards.add(view);
        Point from = dealerPoint();
        addCardView(view, from, w, resources.getCardHeight());
        int x = resources.getScreenMaxSize() / 2 + (slot * 2 - 5) * (w + getDimension(R.dimen.layx10)) / 2;
        view.slideTo(x, (resources.getScreenMinSize() - resources.getCardHeight()) / 2, delay + offset, listener);
    }

    /**
     * One card to a seat. The first card's callback starts the deal and the last one ends it and
     * shows the pocket status; a reset deal puts the card in place at once.
     */
    public void dealSeatCard(BoardState seat, Card card, long delay, String status, boolean first,
            boolean last, boolean reset, AvatarAnimationCallback callback) {
        CardView view = card.isHidden() ? createBackCard(seat) : createFace(card);
        if (card.isHidden()) {
            // A back view draws its own back as its face.
            view.setTag(card);
            view.setFaceUp(true, null);
        }
        List<CardView> holder = seat.getCardHolder();
        holder.add(view);
        Point to = fanPoint(seat, holder.size() - 1);
        if (reset) {
            addCardView(view, to, cardWidth(seat), cardHeight(seat));
            if (last) {
                onCardMoved(seat, status);
            }
            return;
        }
        addCardView(view, dealerPoint(), cardWidth(seat), cardHeight(seat));
        view.slideTo(to.x, to.y, delay, new CardMoveListener(this, first, callback, last, seat, status));
    }

    /** Showdown: the seat's cards are replaced by their faces, which rise from the seat and fade in. */
    public void showCards(BoardState seat, List<Card> cards, String status, AvatarAnimationCallback callback) {
        List<CardView> holder = seat.getCardHolder();
        clearCards(holder);
        if (callback != null) {
            callback.onStart();
        }
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            CardView view = createFace(card);
            holder.add(view);
            addCardView(view, fanPoint(seat, i), cardWidth(seat), cardHeight(seat));
            TranslateAnimation rise = new TranslateAnimation(0f, 0f, cardHeight(seat) / 2f, 0f);
            rise.setDuration(300L);
            rise.setAnimationListener(new CardAnimationListener(this, true, card, view, seat,
                    i == cards.size() - 1, status, callback));
            view.startAnimation(rise);
        }
        if (cards.isEmpty() && callback != null) {
            callback.onEnd();
        }
    }

    /** The own pocket status when the seat is null; an empty status hides it. */
    public void showPocketStatus(BoardState seat, String status) {
        BoardState b = seat != null ? seat : session.getMyBoard();
        if (pocketStatus == null) {
            return;
        }
        if (b == null || status == null || status.length() == 0) {
            pocketStatus.setVisibility(GONE);
            return;
        }
        pocketStatus.setText(status);
        pocketStatus.measure(0, 0);
        Point c = b.seatView.getCenter();
        LayoutParams lp = (LayoutParams) pocketStatus.getLayoutParams();
        lp.leftMargin = c.x - pocketStatus.getMeasuredWidth() / 2;
        lp.topMargin = c.y - b.seatView.getSeatHeight() / 2 - pocketStatus.getMeasuredHeight();
        pocketStatus.setLayoutParams(lp);
        pocketStatus.setVisibility(VISIBLE);
        pocketStatus.bringToFront();
    }

    /** Called when the last card of a seat has arrived: the backs fan out, the status shows. */
    void onCardMoved(BoardState seat, String status) {
        if (seat == null) {
            return;
        }
        RotationProvider rotation = fanRotation();
        List<CardView> holder = seat.getCardHolder();
        for (int i = 0; i < holder.size(); i++) {
            CardView view = holder.get(i);
            if (view.getCard().isHidden()) {
                RotateAnimation turn = rotation.createRotation(rotation.nextRotation(seat, i));
                turn.setFillAfter(true);
                view.startAnimation(turn);
            }
        }
        showPocketStatus(seat, status);
    }

    /** The seat's cards fly back to the dealer and leave the table. */
    public void collectCards(BoardState seat, AnimationCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        Point to = dealerPoint();
        List<CardView> holder = seat.getCardHolder();
        for (CardView view : holder) {
            view.clearAnimation();
            collected.add(view);
            view.slideTo(to.x, to.y, 0L, new CardMoveEndListener(this, false, null, false, null, false));
        }
        holder.clear();
        if (callback != null) {
            callback.onArrive();
            callback.onFinish();
        }
    }

    public void clearCards(List<CardView> holder) {
        for (CardView view : holder) {
            view.clearAnimation();
            removeView(view);
        }
        holder.clear();
    }

    /** Puts the seat's cards back at its seat, e.g. after the seat changed. */
    public void bindSeat(BoardState seat) {
        List<CardView> holder = seat.getCardHolder();
        for (int i = 0; i < holder.size(); i++) {
            Point p = fanPoint(seat, i);
            LayoutParams lp = (LayoutParams) holder.get(i).getLayoutParams();
            lp.leftMargin = p.x;
            lp.topMargin = p.y;
            holder.get(i).setLayoutParams(lp);
        }
    }

    public void clearTurn(BoardState seat) {
        for (CardView view : seat.getCardHolder()) {
            view.setChosen(false);
        }
    }

    /** Every card leaves the table at once; the callbacks bracket the reset. */
    public void reset(AvatarAnimationCallback callback, ArrangeCallback layoutCallback) {
        if (layoutCallback != null) {
            layoutCallback.onStart();
        }
        resetPlayers();
        clearCards(tableCards);
        clearCards(collected);
        showPocketStatus(null, null);
        if (callback != null) {
            callback.onStart();
            callback.onEnd();
        }
        if (layoutCallback != null) {
            layoutCallback.onFinish();
        }
    }

    /** The seats' cards are this layout's own views, so they leave it. */
    @Override
    public void resetPlayers() {
        SparseArray<BoardState> boards = session.getBoards();
        for (int i = 0; i < boards.size(); i++) {
            clearCards(boards.valueAt(i).getCardHolder());
        }
    }

    @Override
    public void updateDesk(BoardState b) {
        bindSeat(b);
    }

    @Override
    public boolean onCardTouch(View view, MotionEvent event) {
        return false;
    }

    private CardView createFace(Card card) {
        CardView view = new CardView(resources);
        view.setTag(card);
        view.bind(session.deck, card.getId());
        view.refresh();
        return view;
    }

    private void addCardView(CardView view, Point at, int w, int h) {
        LayoutParams lp = new LayoutParams(w, h);
        lp.leftMargin = at.x;
        lp.topMargin = at.y;
        addView(view, lp);
        view.setCardSize(w, h);
    }

    private Point dealerPoint() {
        return dealer != null ? dealer.getPosition()
                : new Point(resources.getScreenMaxSize() / 2, resources.getScreenMinSize() / 2);
    }

    /** Own cards lie half a card apart; other seats' cards are small and stepped by the fan. */
    private Point fanPoint(BoardState seat, int index) {
        Point c = seat.seatView.getCenter();
        int step = seat.player.isMine() ? cardWidth(seat) / 2 : fanRotation().getMode();
        return new Point(c.x - cardWidth(seat) / 2 + index * step, c.y - cardHeight(seat) / 2);
    }

    private int cardWidth(BoardState seat) {
        return seat.player.isMine() ? resources.getCardWidth() : resources.getResizeCardWidth();
    }

    private int cardHeight(BoardState seat) {
        return seat.player.isMine() ? resources.getCardHeight() : resources.getResizeCardHeight();
    }
}
