package org.brironor.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.brironor.widget.BoardState;
import org.brironor.widget.CardFlyEffect;
import org.brironor.widget.FontView;

/**
 * Layer above the table: rising score texts, money flying between desks, the menu pointer and one
 * label per seat (rank or seat cards). Moving views are placed at (0,0) and animated in screen
 * coordinates; finished image views wait in hiddenViews for reuse.
 */
public class OnTopLayout extends BaseLayout {
    final SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();
    final EffectPool flyEffectPool = new EffectPool();
    final List<View> hiddenViews = new ArrayList<View>();
    final SparseArray<Vector<TranslateAnimation>> scoreQueues = new SparseArray<Vector<TranslateAnimation>>();
    private final List<FontView> scoreViews = new ArrayList<FontView>();
    private final SparseArray<TextView> labels = new SparseArray<TextView>();

    public OnTopLayout(Context context) {
        super(context);
    }

    public OnTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A small fixed set of fly effects used in turn. */
    static final class EffectPool {
        private final CardFlyEffect[] effects = new CardFlyEffect[4];
        private int next;

        CardFlyEffect obtain() {
            int i = next++ % effects.length;
            if (effects[i] == null) {
                effects[i] = new CardFlyEffect();
            }
            return effects[i];
        }
    }

    public void close() {
        hideAll();
        setVisibility(GONE);
    }

    /** Stopping an animation ends it, so its listener still puts an image view back for reuse. */
    public void hideAll() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.clearAnimation();
            v.setVisibility(v instanceof ImageView ? INVISIBLE : GONE);
        }
        scoreQueues.clear();
    }

    /** Moves the desk's label to where the desk is now, or hides it when the desk is inactive. */
    public void update(BoardState b) {
        TextView label = labels.get(b.player.getSeat());
        if (label != null && label.getVisibility() == VISIBLE) {
            if (b.player.isActive()) {
                placeLabel(b, label);
            } else {
                label.setVisibility(GONE);
            }
        }
    }

    public void showFloatingText(BoardState b, String text, boolean highlight) {
        post(new ScoreTextRunnable(this, b, text, highlight));
    }

    public void showText(BoardState b, String text) {
        if (b != null && text != null && text.length() > 0) {
            showFloatingText(b, text, false);
        }
    }

    /**
     * The pointer bobs three times over the given screen point, then hides; the callback runs
     * when it is done.
     */
    public void showPointer(int[] xy, Runnable callback) {
        ImageView pointer = obtainImage(R.drawable.pointer);
        pointer.measure(0, 0);
        int x = xy[0] - pointer.getMeasuredWidth() / 2;
        int y = xy[1] - pointer.getMeasuredHeight();
        TranslateAnimation bob = new TranslateAnimation(x, x, y - getDimension(R.dimen.layy20), y);
        bob.setDuration(300L);
        bob.setRepeatCount(2);
        bob.setRepeatMode(Animation.REVERSE);
        bob.setAnimationListener(new ViewHideListener(this, pointer));
        pointer.startAnimation(bob);
        if (callback != null) {
            postDelayed(callback, 900L);
        }
    }

    /** The rank label pops up on the seat; ranks other than 3 end with a fly effect. */
    public void showSlotText(BoardState b, String text, int rank) {
        TextView label = showLabel(b, text);
        ScaleAnimation pop = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(500L);
        pop.setAnimationListener(new BitmapLoadListener(this, rank, b, getPosition(b)));
        label.startAnimation(pop);
    }

    public void showSeatCards(BoardState b, String text) {
        showLabel(b, text);
    }

    public void hideImage(BoardState b) {
        TextView label = b == null ? null : labels.get(b.player.getSeat());
        if (label != null) {
            label.setVisibility(GONE);
        }
    }

    /**
     * Money flies from one desk to the other. The server pairs the text of attribute 72 with the
     * desk it is taken from and 73 with the desk that receives it, so the texts cross here.
     */
    public void showTransfer(BoardState from, BoardState to, String fromText, String toText, boolean animate) {
        if (animate) {
            post(new MoveOutRunnable(this, from, to, toText, fromText));
        } else {
            showText(from, toText);
            showText(to, fromText);
        }
    }

    /** The centre of the desk's seat, or of the table when there is no desk. */
    public Point getPosition(BoardState b) {
        if (b == null) {
            return new Point(resources.getScreenMaxSize() / 2, resources.getScreenMinSize() / 2);
        }
        return b.seatView.getCenter();
    }

    public View getIntercardView() {
        return obtainImage(R.drawable.transfer_chip);
    }

    /** Style 4 is a loss, 5 a gain and 6 a highlighted text. */
    public FontView getScoreTextView(byte style) {
        FontView view = null;
        for (FontView v : scoreViews) {
            if (v.getVisibility() == GONE) {
                view = v;
                break;
            }
        }
        if (view == null) {
            view = new FontView(context, null);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            scoreViews.add(view);
        }
        view.setTextColor(style == 4 ? Color.RED : style == 6 ? Color.CYAN : Color.YELLOW);
        view.setVisibility(VISIBLE);
        view.bringToFront();
        return view;
    }

    private ImageView obtainImage(int resId) {
        ImageView view = null;
        for (Iterator<View> it = hiddenViews.iterator(); it.hasNext();) {
            View v = it.next();
            if (v instanceof ImageView) {
                view = (ImageView) v;
                it.remove();
                break;
            }
        }
        if (view == null) {
            view = new ImageView(context);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        view.setImageResource(resId);
        view.setVisibility(VISIBLE);
        view.bringToFront();
        return view;
    }

    private TextView showLabel(BoardState b, String text) {
        int seat = b.player.getSeat();
        TextView label = labels.get(seat);
        if (label == null) {
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            labels.put(seat, label);
        }
        label.setText(text);
        label.setVisibility(VISIBLE);
        placeLabel(b, label);
        return label;
    }

    private void placeLabel(BoardState b, TextView label) {
        label.measure(0, 0);
        Point p = getPosition(b);
        LayoutParams lp = (LayoutParams) label.getLayoutParams();
        lp.leftMargin = p.x - label.getMeasuredWidth() / 2;
        lp.topMargin = p.y - label.getMeasuredHeight() / 2;
        label.setLayoutParams(lp);
    }
}
