/*
 * Turns a click on any view into manager.select for the board fixed at construction, always
 * passing true and ignoring the view.
 */
package org.brironor.model;

import android.view.View;

import org.brironor.widget.BoardState;

final class SeatClickListener implements View.OnClickListener {
    private final DeskManager manager;
    private final BoardState board;

    SeatClickListener(DeskManager manager, BoardState board) {
        this.manager = manager;
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        manager.select(board, true);
    }
}
