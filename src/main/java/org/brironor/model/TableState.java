package org.brironor.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.brironor.handler.card.CardGroup;
import org.brironor.handler.card.CardItem;
import org.brironor.handler.card.HandInfo;
import org.brironor.handler.card.MoveInfo;

/**
 * What a desk knows of the table: the last move it has to answer, and whether its cards are shown
 * face up.
 */
public class TableState {
    private CardGroup group;
    private MoveInfo move;
    private boolean faceUp;

    /** Takes the last move from a turn command; no cards means a new round. */
    public void update(HandInfo hand) {
        group = null;
        move = null;
        if (TextUtils.isEmpty(hand.cards)) {
            return;
        }
        List<Integer> ids = new ArrayList<Integer>();
        List<CardItem> items = new ArrayList<CardItem>();
        for (String part : hand.cards.split(";")) {
            int colon = part.indexOf(':');
            items.add(new CardItem(part.substring(0, colon).trim()));
            ids.addAll(CardGroupSet.parseIds(part.substring(colon + 1)));
        }
        Integer[] idArray = ids.toArray(new Integer[ids.size()]);
        group = new CardGroup(idArray, items.toArray(new CardItem[items.size()]));
        move = new MoveInfo(idArray, hand.owner);
    }

    public CardGroup getGroup() {
        return group;
    }

    public MoveInfo getMove() {
        return move;
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    public void setFaceUp(boolean faceUp) {
        this.faceUp = faceUp;
    }
}
