package org.brironor.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.brironor.callback.CardListener;
import org.brironor.lifecycle.LifecycleListener;
import org.brironor.model.Card;
import org.brironor.model.CardKeyInfo;
import org.brironor.resource.ResourceContext;

/**
 * A card on the table, placed by its layout margins. Its Card is the view's tag; the face is the
 * drawable named by the card key from the hidden card tables, the back is "bc". A key with no
 * drawable (always so while the tables are absent) shows a plain placeholder. Selection is the
 * Card's own flag, not the View's.
 */
public class CardView extends ImageView {
    private static final String BACK = "bc";
    private static final long DURATION = 300L;
    protected final ResourceContext resources;
    private String cardKey;
    private boolean faceUp;
    boolean moving;
    /** The end of the slide under way, which a later slide on the moving card fires with its own. */
    private CardAnimation slideEnd;

    public CardView(ResourceContext resources) {
        super(resources.getContext());
        this.resources = resources;
        setScaleType(ScaleType.FIT_XY);
        setVisibility(GONE);
    }

    protected Bitmap createBitmap() {
        return loadBitmap(cardKey);
    }

    protected Bitmap loadBitmap(String key) {
        int id = key == null ? 0 : getResources().getIdentifier(key, "drawable", getContext().getPackageName());
        Bitmap bitmap = id == 0 ? null : BitmapFactory.decodeResource(getResources(), id);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, resources.getCardWidth()), Math.max(1, resources.getCardHeight()),
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
        }
        return bitmap;
    }

    public void setCardKey(String key) {
        cardKey = key;
    }

    /** Takes the face of card id from the game's card table. */
    public void bind(SparseArray<CardKeyInfo> deck, int id) {
        CardKeyInfo info = deck == null ? null : deck.get(id);
        cardKey = info == null ? null : info.getSource();
    }

    public Card getCard() {
        return (Card) getTag();
    }

    public int getCardId() {
        Card card = getCard();
        return card == null ? 0 : card.getId();
    }

    public String getCardValue() {
        return cardKey;
    }

    private void show() {
        setImageBitmap(faceUp ? createBitmap() : loadBitmap(BACK));
    }

    /** Shows the card as its Card says: face up unless hidden. */
    public void refresh() {
        Card card = getCard();
        faceUp = card != null && !card.isHidden();
        show();
        setVisibility(VISIBLE);
    }

    /** Takes the card off the table: no selection, no raise, no motion, not shown. */
    public void reset() {
        release();
        Card card = getCard();
        if (card != null) {
            card.resetState();
        }
        setVisibility(GONE);
    }

    public void release() {
        clearAnimation();
        moving = false;
    }

    /** The card no longer answers touches, as when it leaves the hand. */
    public void detach() {
        setOnTouchListener(null);
    }

    /** Turns the face up with the flip animation. */
    public void flip() {
        setFaceUp(true, null);
    }

    /** Turns the face up at once, for good. */
    public void reveal() {
        Card card = getCard();
        if (card != null) {
            card.setFaceUp();
        }
        faceUp = true;
        show();
    }

    public boolean isOpen() {
        return faceUp;
    }

    public void setFaceUp(boolean up, CardListener listener) {
        faceUp = up;
        show();
        setVisibility(VISIBLE);
        ScaleAnimation turn = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(DURATION);
        turn.setAnimationListener(new CardAnimation(this, listener, null, null));
        startAnimation(turn);
    }

    public void startFade(long delay, long duration, boolean up, float from, float to,
            Animation.AnimationListener listener) {
        faceUp = up;
        show();
        AlphaAnimation fade = new AlphaAnimation(from, to);
        fade.setStartOffset(delay);
        fade.setDuration(duration);
        fade.setAnimationListener(listener);
        startAnimation(fade);
    }

    public boolean isChosen() {
        Card card = getCard();
        return card != null && card.isSelected();
    }

    public void setChosen(boolean chosen) {
        getCard().setSelected(chosen);
    }

    /** Whether a point in the table's coordinates falls on the card; a card in flight never does. */
    public boolean contains(int x, int y) {
        RelativeLayout.LayoutParams lp = params();
        return !moving && x >= lp.leftMargin && x < lp.leftMargin + lp.width && y >= lp.topMargin
                && y < lp.topMargin + lp.height;
    }

    /** The card's centre. */
    public Point getPosition() {
        RelativeLayout.LayoutParams lp = params();
        return new Point(lp.leftMargin + lp.width / 2, lp.topMargin + lp.height / 2);
    }

    /** How far a raised card stands above its row. */
    public int getRaiseOffset() {
        return resources.getCardSelectMargin();
    }

    public void setCardSize(int width, int height) {
        RelativeLayout.LayoutParams lp = params();
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }

    private RelativeLayout.LayoutParams params() {
        return (RelativeLayout.LayoutParams) getLayoutParams();
    }

    private void place(int x, int y) {
        RelativeLayout.LayoutParams lp = params();
        lp.leftMargin = x;
        lp.topMargin = y;
        setLayoutParams(lp);
        setVisibility(VISIBLE);
    }

    private void slide(int x, int y, long delay, long duration, CardListener cards, LifecycleListener listener) {
        RelativeLayout.LayoutParams lp = params();
        TranslateAnimation move = new TranslateAnimation(lp.leftMargin - x, 0, lp.topMargin - y, 0);
        place(x, y);
        move.setStartOffset(delay);
        move.setDuration(duration);
        move.setFillBefore(true);
        slideEnd = new CardAnimation(this, cards, listener, moving ? slideEnd : null);
        move.setAnimationListener(slideEnd);
        moving = true;
        startAnimation(move);
    }

    public void moveTo(int x, int y) {
        place(x, y);
    }

    /** Follows the finger. */
    public void dragTo(int x, int y) {
        place(x, y);
    }

    public void placeAt(int x, int y) {
        place(x, y);
    }

    /** With front the card goes on top of the others first. */
    public void moveTo(int x, int y, boolean front) {
        if (front) {
            bringToFront();
        }
        place(x, y);
    }

    public void animateTo(int x, int y, boolean front) {
        animateTo(x, y, front, null);
    }

    public void animateTo(int x, int y, boolean front, LifecycleListener listener) {
        if (front) {
            bringToFront();
        }
        slide(x, y, 0L, DURATION, null, listener);
    }

    public void moveTo(int x, int y, LifecycleListener listener) {
        slide(x, y, 0L, DURATION, null, listener);
    }

    /** A short slide, as within the hand. */
    public void slideTo(int x, int y) {
        slide(x, y, 0L, DURATION / 2, null, null);
    }

    /** A deal: the card slides in after the delay; the listener hears its start and end. */
    public void slideTo(int x, int y, long delay, CardListener listener) {
        slide(x, y, delay, DURATION, listener, null);
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public void finishMove() {
        release();
    }
}
