package org.brironor.layout;

import android.content.Context;
import android.util.AttributeSet;

import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

/**
 * Bai Cao table: the Poker table whose hidden cards show the "bc" back on the own seat and "pk_bc"
 * on the others.
 */
public class ChickenTenLayout extends PokerLayout {

    public ChickenTenLayout(Context context) {
        super(context);
    }

    public ChickenTenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChickenTenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CardView createBackCard(BoardState seat) {
        return new ChickenCardView(this, resources, seat);
    }
}
