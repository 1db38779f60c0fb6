package org.brironor.handler.card;

/**
 * The last move on the table: its card ids and the player who made it.
 */
public final class MoveInfo {
    private final Integer[] cards;
    private final String owner;

    public MoveInfo(Integer[] cards, String owner) {
        this.cards = cards;
        this.owner = owner;
    }

    public Integer[] getCards() {
        return cards;
    }

    public String getOwner() {
        return owner;
    }
}
