/*
 * Immutable entry of a room's board list: the id, name, minimum bet, player counts, flags and note
 * are all fixed in the constructor.
 */
package org.brironor.model;

/** One board (table) of a room's board list. */
public final class BoardItem {
    public final int id, minBet, players, index, maxPlayers;
    public final String name, note;
    public final boolean unlimited, buyChip;

    public BoardItem(int id, String name, int minBet, int players, boolean unlimited, boolean buyChip, String note,
            int index, int maxPlayers) {
        this.id = id;
        this.name = name;
        this.minBet = minBet;
        this.players = players;
        this.unlimited = unlimited;
        this.buyChip = buyChip;
        this.note = note;
        this.index = index;
        this.maxPlayers = maxPlayers;
    }

    /**
     * Returns the same value as the public id field, for callers that use an accessor.
     */
    public int getId() {
        return id;
    }
}
