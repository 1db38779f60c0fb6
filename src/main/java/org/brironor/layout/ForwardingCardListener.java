/*
 * Passes card move events on to another CardListener, filtered by two independent flags so each
 * card in a deal forwards only its share of callbacks. A null callback silences both events.
 */
package org.brironor.layout;

import android.view.animation.Animation;

import org.brironor.callback.CardListener;
import org.brironor.widget.CardView;

final class ForwardingCardListener implements CardListener {
	ForwardingCardListener(XiDzachLayout xiDzachLayout, boolean notifyPlainCallback, CardListener listener, boolean notifyAnimatedCallback) {
		this.layout = xiDzachLayout;
		this.notifyPlain = notifyPlainCallback;
		this.callback = listener;
		this.notifyAnimated = notifyAnimatedCallback;
	}

	final XiDzachLayout layout;
	private final boolean notifyPlain;
	private final CardListener callback;
	private final boolean notifyAnimated;

	@Override
	public final void onMoveStart(CardView card) {
		// onMoveStart is forwarded only when the first flag was set at construction.
		if(this.notifyPlain && this.callback != null) {
			this.callback.onMoveStart(card);
		}
	}

	@Override
	public final void onMoveEnd(CardView card, Animation animation) {
		// onMoveEnd depends on the second flag alone.
		if(this.notifyAnimated && this.callback != null) {
			this.callback.onMoveEnd(card, animation);
		}
	}
}
