package org.brironor.callback;

import android.view.animation.Animation;

import org.brironor.widget.CardView;

/**
 * Start and end of one card view's move or flip.
 */
public interface CardListener {
    void onMoveStart(CardView view);

    void onMoveEnd(CardView view, Animation animation);
}
