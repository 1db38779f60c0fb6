package org.brironor.layout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import org.brironor.widget.BoardState;
import org.brironor.widget.ChipStack;
import org.brironor.widget.DealerView;

/**
 * Holds each seat's chip stack between the seat and the table centre, and the dealer's amount.
 */
public class ChipLayer extends BaseLayout {
    public ChipLayer(Context context) {
        super(context);
    }

    public ChipLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The seat gets a chip stack in this layer, a third of the way from its seat to the centre. */
    public void addSeat(BoardState b) {
        if (b.chips == null) {
            b.chips = new ChipStack(context);
        }
        if (b.chips.getParent() != this) {
            addView(b.chips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        Point c = b.seatView.getCenter();
        LayoutParams lp = (LayoutParams) b.chips.getLayoutParams();
        lp.leftMargin = c.x + (resources.getScreenMaxSize() / 2 - c.x) / 3;
        lp.topMargin = c.y + (resources.getScreenMinSize() / 2 - c.y) / 3;
        b.chips.setLayoutParams(lp);
        updateSeat(b);
    }

    public void removeSeat(BoardState b) {
        if (b.chips != null) {
            b.chips.clearAnimation();
            removeView(b.chips);
        }
    }

    /** The stack shows the seat's current bet; a desk placed since gets its stack first. */
    public void updateSeat(BoardState b) {
        if (b.chips == null || b.chips.getParent() != this) {
            addSeat(b);
        } else {
            b.chips.setAmount(b.player.getBet(), false);
        }
    }

    /** The dealer's chips are shown in the table's mode. */
    public void addDealer(DealerView d, boolean mode) {
        d.updateChips(mode);
    }

    /** Every stack in the layer goes back to empty. */
    public void clear() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ChipStack) {
                ((ChipStack) getChildAt(i)).setAmount(0, false);
            }
        }
    }
}
