package org.brironor.ui;

import android.os.Message;

import org.brironor.handler.DelayedHandler;

/**
 * Message 0 comes once, after the page's first filled load: the grid redraws its cells.
 */
final class BoardHandler extends DelayedHandler<BoardPage> {
    final BoardPage owner;

    BoardHandler(BoardPage owner, BoardPage page) {
        super(page);
        this.owner = owner;
    }

    @Override
    protected final void handleMessage(BoardPage page, Message msg) {
        if (owner.gridView != null) {
            owner.gridView.invalidateViews();
        }
    }
}
