/*
 * Callback taking a game request: game, table, slot, board id and rules text.
 */
package org.brironor.ui;

public interface BoardCallback {
    void onGameRequest(int game, int table, int slot, int boardId, String rules);
}
