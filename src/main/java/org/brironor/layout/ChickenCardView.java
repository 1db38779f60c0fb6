/*
 * Card view whose bitmap key depends on the bound board: seat 0 loads "bc", while any other seat
 * or a null board loads "pk_bc".
 */
package org.brironor.layout;

import android.graphics.Bitmap;

import org.brironor.resource.ResourceContext;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

final class ChickenCardView extends CardView {
	final ChickenTenLayout layout;
	private final BoardState table;

	ChickenCardView(ChickenTenLayout parent, ResourceContext res, BoardState state) {
		super(res);
		this.layout = parent;
		this.table = state;
	}

	@Override
	protected final Bitmap createBitmap() {
		String id = "pk_bc";
		if(table != null) {
			if (table.info.getSeat() == 0)
				id = "bc";
		}
		return loadBitmap(id);
	}
}
