/*
 * Hands the ShopItem at a tapped grid cell to the ShopPage's listener.
 */
package org.brironor.ui;

import android.view.View;
import android.widget.AdapterView;

import org.brironor.model.ShopItem;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShopPage owner;

	ShopItemClickListener(ShopPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.listener != null) {
			// Any exception, such as one from a bad position or from the listener itself, ends the
			// tap without effect.
			try {
				final ShopItem item = owner.items.get(position);
				owner.listener.onItemSelected(item);
			} catch (Exception ex) {
				return;
			}
		}
	}
}
