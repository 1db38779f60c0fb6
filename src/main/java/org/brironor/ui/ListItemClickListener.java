/*
 * Hands the FriendInfo at a tapped row to the ListPage's select listener.
 */
package org.brironor.ui;

import android.view.View;
import android.widget.AdapterView;

import org.brironor.model.FriendInfo;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListPage owner;

	ListItemClickListener(ListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception is swallowed, whether it comes from an out-of-range position or from the
		// listener itself.
		try {
			if (owner.selectListener != null) {
				FriendInfo item = owner.items.get(position);
				owner.selectListener.onItemSelected(item);
			}
		} catch (Exception ex) {
			return;
		}
	}
}
