package org.brironor.model;

/** One room of a game's room grid. */
public final class RoomItem {
    public final int number, count, type;
    /** The room number as shown: one-based, two digits. */
    public final String name;

    public RoomItem(int number, String name, int count, int type) {
        this.number = number;
        this.name = name;
        this.count = count;
        this.type = type;
    }

    public int getRoomId() {
        return number;
    }

    public int getRoomType() {
        return type;
    }
}
