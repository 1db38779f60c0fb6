package org.brironor.widget;

import android.view.animation.RotateAnimation;

/**
 * Tilt of the cards fanned out at a seat.
 */
public interface RotationProvider {
    float nextRotation(BoardState board, int index);

    int getMode();

    RotateAnimation createRotation(float degrees);
}
