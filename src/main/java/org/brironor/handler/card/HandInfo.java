package org.brironor.handler.card;

/**
 * The last move as a turn command gives it: its cards (attribute 46, "type:id,id;type:id" as
 * in model.CardGroupSet) and who made it (attribute 45).
 */
public final class HandInfo {
    public final String cards;
    public final String owner;

    public HandInfo(String cards, String owner) {
        this.cards = cards;
        this.owner = owner;
    }
}
