package org.brironor.resource;

import android.content.Context;

import org.brironor.model.DeskManager;

/**
 * Screen and card sizes of the table screen, in pixels, for its layouts and card views.
 */
public interface ResourceContext {
    int getScreenMaxSize();

    int getScreenMinSize();

    int getVCardMargin();

    int getHGroupMargin();

    int getHCardMargin();

    int getVGroupMargin();

    int getLayx86Margin();

    int getLayy44Margin();

    int getCardWidth();

    int getCardHeight();

    int getResizeCardWidth();

    int getResizeCardHeight();

    int getCardSelectMargin();

    int getLayy72Margin();

    int getCardTransparentWidth();

    int getDistanceLayer();

    Context getContext();

    DeskManager getCommandHandler();

    /*
     * The layouts also need these four; no dimen names them (gap), so they come from the
     * nearest margins.
     */

    /** Height of the bottom bar under the play area. */
    default int getBottomBarHeight() {
        return getLayy72Margin();
    }

    /** Distance from the screen's bottom edge to the own hand's bottom edge. */
    default int getHandOffset() {
        return getLayy44Margin();
    }

    /** How far above the hand a dragged card must be dropped to be played. */
    default int getSnapOffset() {
        return getCardSelectMargin();
    }

    /** Width the own hand may take. */
    default int getBoardWidth() {
        return getScreenMaxSize() - 2 * getLayx86Margin();
    }
}
