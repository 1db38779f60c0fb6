/*
 * Relays a card view's move start and end to two optional avatar callbacks, each gated by its own
 * flag; on end it first lets the view finish its move.
 */
package org.brironor.layout;

import android.view.animation.Animation;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.callback.CardListener;
import org.brironor.widget.CardView;

final class CardMoveEndListener implements CardListener
{
	final PokerLayout layout;
	private final boolean hasStartCallback;
	private final AvatarAnimationCallback startCallback;
	private final boolean hasEndCallback;
	private final AvatarAnimationCallback endCallback;
	private final boolean hasEndNotify;

	CardMoveEndListener(final PokerLayout pokerLayout, final boolean hasStartCallback, final AvatarAnimationCallback startCallback, final boolean hasEndCallback, final AvatarAnimationCallback endCallback, final boolean hasEndNotify) {
		this.layout = pokerLayout;
		this.hasStartCallback = hasStartCallback;
		this.startCallback = startCallback;
		this.hasEndCallback = hasEndCallback;
		this.endCallback = endCallback;
		this.hasEndNotify = hasEndNotify;
	}
	
	@Override
	public final void onMoveStart(final CardView cardView) {
		if (this.hasStartCallback && this.startCallback != null) {
			this.startCallback.onStart();
		}
		if (this.hasEndCallback) {
			// No null check here: endCallback must be non-null whenever hasEndCallback is true.
			this.endCallback.onStart();
		}
	}
	
	@Override
	public final void onMoveEnd(final CardView cardView, final Animation animation) {
		cardView.finishMove();
		// The start callback's onEnd is gated by hasEndNotify, not hasStartCallback, so either
		// flag can fire alone; it runs before the end callback's onEnd.
		if (this.hasEndNotify && this.startCallback != null) {
			this.startCallback.onEnd();
		}
		if (this.hasEndCallback) {
			this.endCallback.onEnd();
		}
	}
}
