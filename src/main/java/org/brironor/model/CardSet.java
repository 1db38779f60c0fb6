package org.brironor.model;

import java.util.Arrays;
import java.util.List;

import org.brironor.handler.card.MoveInfo;

/**
 * The Tien Len play of one desk. The client knows no ranks (they are only in the hidden card
 * tables), so the server judges every play: findPlayable only passes the selection on.
 */
public class CardSet {
    private final TableState state;

    public CardSet(TableState state) {
        this.state = state;
    }

    /** The selected ids, when there are some and all are in the hand; otherwise null. */
    public Integer[] findPlayable(Integer[] selected, Integer[] hand) {
        if (selected == null || selected.length == 0) {
            return null;
        }
        List<Integer> handIds = Arrays.asList(hand);
        for (Integer id : selected) {
            if (!handIds.contains(id)) {
                return null;
            }
        }
        return selected;
    }

    public MoveInfo getLastMove() {
        return state.getMove();
    }
}
