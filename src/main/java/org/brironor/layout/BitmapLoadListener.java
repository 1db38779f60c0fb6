/*
 * Plays a card-fly effect at a stored point when an animation ends, using a bitmap chosen from the
 * board's table id; start and repeat do nothing. Bitmaps are decoded on a cache miss and stored in
 * the layout's cache, and effects come from the layout's pool. Any exception while loading or
 * playing is caught and the effect is skipped.
 */
package org.brironor.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.animation.Animation;

import org.brironor.utils.CardResources;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardFlyEffect;

final class BitmapLoadListener implements Animation.AnimationListener {

	final OnTopLayout layout;
	private final Point position;
	private final int animType;
	private final BoardState table;

	BitmapLoadListener(OnTopLayout layout, int type, BoardState state,
			Point target) {
		this.layout = layout;
		this.position = target;
		this.animType = type;
		this.table = state;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Animation type 3 produces no fly effect.
		if (this.animType != 3) {
			try {
				final int resId = CardResources.getResourceId(this.table.info.getTableId());
				Bitmap bitmap = layout.bitmapCache.get(resId);
				// On a miss the resource is decoded and stored, so later ends with the same id
				// reuse it.
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(layout.getResources(), resId);
					layout.bitmapCache.put(resId, bitmap);
				}

				final CardFlyEffect effect = layout.flyEffectPool.obtain();
				effect.setLayout(layout);
				effect.setBitmap(bitmap, resId);
				effect.setPosition(layout, this.position.x, this.position.y);
				effect.play();
			} catch (Exception ex) {

			}
		}
	}
}
