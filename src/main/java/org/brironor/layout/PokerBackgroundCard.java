/*
 * Card view for PokerLayout whose bitmap is always the pk_bc image, loaded through CardView's
 * loadBitmap when createBitmap is called.
 */
package org.brironor.layout;

import android.graphics.Bitmap;

import org.brironor.resource.ResourceContext;
import org.brironor.widget.CardView;

final class PokerBackgroundCard extends CardView
{
	final PokerLayout layout;
	
	PokerBackgroundCard(final PokerLayout layout, final ResourceContext resourceContext) {
		super(resourceContext);
		this.layout = layout;
	}
	
	@Override
	protected final Bitmap createBitmap() {
		return this.loadBitmap("pk_bc");
	}
}
