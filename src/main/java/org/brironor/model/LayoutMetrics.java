package org.brironor.model;

import android.content.Context;
import android.graphics.Point;

import org.brironor.resource.ResourceContext;
import org.brironor.widget.BoardState;

/**
 * Where and how large the cards of one desk position are drawn: the own hand full size along the
 * bottom, other desks at the small size by their seat (top seats in a row, side seats in a
 * column), piles half way from there to the middle, and the play area in the middle.
 */
public class LayoutMetrics {
    private final ResourceContext res;
    private boolean horizontal;
    private int cardWidth;
    private int cardHeight;
    private int cardOverlap;
    private int groupOverlap;
    private int centerX;
    private int centerY;

    /** context is the table screen. */
    public LayoutMetrics(Context context) {
        res = (ResourceContext) context;
    }

    public void compute(BoardState board, int position, boolean playArea) {
        int max = res.getScreenMaxSize();
        int min = res.getScreenMinSize();
        int midX = max / 2;
        int midY = (min - res.getBottomBarHeight()) / 2;
        horizontal = true;
        cardWidth = res.getCardWidth();
        cardHeight = res.getCardHeight();
        cardOverlap = res.getHCardMargin();
        groupOverlap = res.getHGroupMargin();
        centerX = midX;
        centerY = midY;
        if (playArea || board == null) {
            return;
        }
        Point seat;
        if (board.player.isMine()) {
            seat = new Point(midX, min - res.getHandOffset() - cardHeight / 2);
        } else {
            cardWidth = res.getResizeCardWidth();
            cardHeight = res.getResizeCardHeight();
            seat = board.seatView == null ? new Point(midX, midY) : board.seatView.getCenter();
            horizontal = seat.y < min / 4;
            if (!horizontal) {
                cardOverlap = res.getVCardMargin();
                groupOverlap = res.getVGroupMargin();
            }
        }
        centerX = position == 0 ? seat.x : (seat.x + midX) / 2;
        centerY = position == 0 ? seat.y : (seat.y + midY) / 2;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    /** How much neighbouring cards overlap along the row. */
    public int getCardOverlap() {
        return cardOverlap;
    }

    public void setSpacing(int overlap) {
        cardOverlap = overlap;
    }

    /** How much neighbouring groups overlap along the row. */
    public int getGroupOverlap() {
        return groupOverlap;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }
}
