package org.brironor.layout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Random;

import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;
import org.brironor.widget.RotationProvider;

/**
 * Holdem table: the Poker table with "bc" backs lying at a random tilt.
 */
public class HoldemLayout extends PokerLayout {
    final Random random = new Random();

    public HoldemLayout(Context context) {
        super(context);
    }

    public HoldemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CardView createBackCard(BoardState seat) {
        return new HoldemCardView(this, resources);
    }

    @Override
    protected RotationProvider fanRotation() {
        return new HoldemRotationProvider(this);
    }

    /** The player's cards leave the table before a new hand is dealt to it. */
    public void resetBoard(BoardState player) {
        clearCards(player.getCardHolder());
    }
}
