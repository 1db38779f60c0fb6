/*
 * Immutable quick-room choice: game and room ids stay private behind getters, while the display
 * name is a public final field.
 */
package org.brironor.model;

/** A room offered by the quick-room dialog. */
public final class RoomOption {
    private final int gameId, roomId;
    public final String name;

    public RoomOption(int gameId, int roomId, String name) {
        this.gameId = gameId;
        this.roomId = roomId;
        this.name = name;
    }

    public int getGameId() {
        return gameId;
    }

    public int getRoomId() {
        return roomId;
    }
}
