package org.brironor.config;

public final class GameConfig {
    /** The room last picked, Integer.MIN_VALUE for none. */
    public static int selectedRoomId = Integer.MIN_VALUE;

    private GameConfig() {
    }
}
