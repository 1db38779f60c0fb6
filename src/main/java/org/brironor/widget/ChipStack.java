package org.brironor.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.callback.AnimationCallback;

/**
 * A seat's bet on the table: a stack of chip images with the amount beside it.
 */
public class ChipStack extends LinearLayout {
    public final ImageView[] chipViews = new ImageView[3];
    private final TextView amountText;
    private long amount;

    public ChipStack(Context context) {
        this(context, null);
    }

    public ChipStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < chipViews.length; i++) {
            chipViews[i] = new ImageView(context);
            chipViews[i].setImageResource(R.drawable.chip);
            addView(chipViews[i]);
        }
        amountText = new TextView(context);
        addView(amountText);
        updateStack(false);
    }

    public void setAmount(long amount) {
        this.amount = amount;
        amountText.setText(String.valueOf(amount));
    }

    public void setAmount(long amount, boolean visible) {
        setAmount(amount);
        updateStack(visible);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Shows the chips and amount, when visible and there is an amount; hides them otherwise. */
    public void updateStack(boolean visible) {
        int state = visible && amount > 0 ? VISIBLE : INVISIBLE;
        for (ImageView chip : chipViews) {
            chip.setVisibility(state);
        }
        amountText.setVisibility(state);
    }

    /** Where the chips lie, in the parent's coordinates. */
    public Point getImagePosition() {
        return new Point(getLeft() + chipViews[0].getLeft(), getTop() + chipViews[0].getTop());
    }

    /**
     * Moves the chips from one point of the parent to another after the delay, one after the
     * other; the callback hears the start, the arrival of the last chip, and the end.
     */
    public void animateChips(Point from, Point to, long delay, AnimationCallback callback) {
        Point at = getImagePosition();
        for (int i = 0; i < chipViews.length; i++) {
            TranslateAnimation move = new TranslateAnimation(from.x - at.x, to.x - at.x, from.y - at.y, to.y - at.y);
            move.setStartOffset(delay + 80L * i);
            move.setDuration(500L);
            if (i == chipViews.length - 1) {
                move.setAnimationListener(new ChipMoveListener(callback));
            }
            chipViews[i].setVisibility(VISIBLE);
            chipViews[i].startAnimation(move);
        }
    }
}
