package org.brironor.handler.card;

/**
 * One part of the last move on the table, by its type.
 */
public final class CardItem {
    private final String type;

    public CardItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
