/*
 * Forwards a tap on a board cell to the owning BoardPage's callback, passing the page's game,
 * table and slot indexes, its decoded rules and the tapped item's id.
 */
package org.brironor.ui;

import android.view.View;
import android.widget.AdapterView;

import org.brironor.model.BoardItem;

final class BoardItemClickListener implements AdapterView.OnItemClickListener {
	final BoardPage owner;

	BoardItemClickListener(BoardPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BoardItem item = (BoardItem) parent.getItemAtPosition(position);
		// Taps made before a callback is set are dropped, though the item is still looked up and
		// cast first.
		if (owner.callback != null) {
			BoardCallback callback = owner.callback;
			int game = owner.gameIndex;
			int tableIndex = owner.tableIndex;
			callback.onGameRequest(game, //
					tableIndex, owner.slot, item.getId(), owner.rules);
		}
	}
}
