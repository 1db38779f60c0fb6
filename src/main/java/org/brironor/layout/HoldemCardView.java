/*
 * Card view for HoldemLayout that loads the "bc" bitmap whatever the board or seat.
 */
package org.brironor.layout;

import android.graphics.Bitmap;

import org.brironor.resource.ResourceContext;
import org.brironor.widget.CardView;

final class HoldemCardView extends CardView {
	final HoldemLayout layout;

	HoldemCardView(HoldemLayout parent, ResourceContext res) {
		super(res);
		this.layout = parent;
	}

	@Override
	protected final Bitmap createBitmap() {
		return loadBitmap("bc");
	}
}
