package org.brironor.utils.card.group;

/**
 * One poker card set of a meld: its type and its cards as the server gives them.
 */
public class CardSet {
    public final int type;
    public final String cards;

    public CardSet(int type, String cards) {
        this.type = type;
        this.cards = cards;
    }
}
