package org.brironor.model;

import android.view.View;

import org.brironor.widget.BoardState;

/**
 * Set on a seat view by the layout that places it: a tap selects the seat's desk.
 */
public final class SeatClickListener implements View.OnClickListener {
    private final DeskManager manager;
    private final BoardState board;

    public SeatClickListener(DeskManager manager, BoardState board) {
        this.manager = manager;
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        manager.select(board, true);
    }
}
