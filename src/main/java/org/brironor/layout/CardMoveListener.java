/*
 * Handles a card view's move: at start it either fires the avatar callback or raises the view. At
 * end it clears the moving flag and, when notify is set, reports the move to the PokerLayout.
 */
package org.brironor.layout;

import android.view.animation.Animation;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.callback.CardListener;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

final class CardMoveListener implements CardListener {
	final PokerLayout layout;
	private final boolean showFront;
	private final AvatarAnimationCallback callback;
	private final boolean notify;
	private final BoardState cardData;
	private final String cardKey;

	CardMoveListener(PokerLayout pokerLayout, boolean showFront, AvatarAnimationCallback callback,
						boolean notify, BoardState cardData, String cardKey) {
		this.layout = pokerLayout;
		this.showFront = showFront;
		this.callback = callback;
		this.notify = notify;
		this.cardData = cardData;
		this.cardKey = cardKey;
	}

	@Override
	public final void onMoveStart(final CardView cardView) {
		// The view is brought to front only when showFront is false; when it is true, only the
		// callback's onStart runs.
		if (this.showFront) {
			if (this.callback != null) {
				this.callback.onStart();
			}
		} else {
			cardView.bringToFront();
		}
	}

	@Override
	public final void onMoveEnd(final CardView cardView, final Animation animation) {
		cardView.setMoving(false);
		if (this.notify) {
			this.layout.onCardMoved(this.cardData, this.cardKey);
			if (this.callback != null) {
				this.callback.onEnd();
			}
		}
	}
}
