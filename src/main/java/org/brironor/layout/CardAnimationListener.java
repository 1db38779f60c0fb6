/*
 * Reacts to the end of a card's animation by optionally starting a fade on the card view. Then,
 * when asked, it tells the PokerLayout the card has moved and fires the avatar callback's onEnd.
 * Start and repeat events are ignored.
 */
package org.brironor.layout;

import android.view.animation.Animation;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.model.Card;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

final class CardAnimationListener implements Animation.AnimationListener
{
	final PokerLayout layout;
	private final boolean animate;
	private final Card state;
	private final CardView view;
	private final BoardState cardData;
	private final boolean notifyOnEnd;
	private final String cardKey;
	private final AvatarAnimationCallback callback;
	
	CardAnimationListener(final PokerLayout pokerLayout, final boolean animate, final Card state, final CardView view, final BoardState cardData, final boolean notifyOnEnd, final String cardKey, final AvatarAnimationCallback callback) {
		this.layout = pokerLayout;
		this.animate = animate;
		this.state = state;
		this.view = view;
		this.cardData = cardData;
		this.notifyOnEnd = notifyOnEnd;
		this.cardKey = cardKey;
		this.callback = callback;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		if (this.animate && this.state.isRevealed()) {
			// The finished animation is cleared first so the fade is not combined with it; the
			// face-up flag is false when there is no board state.
			this.view.clearAnimation();
			this.view.startFade(0L, 700L, this.cardData != null && this.cardData.getCardState().isFaceUp(), 0.0f, 1.0f, null);
		}
		if (this.notifyOnEnd) {
			this.layout.onCardMoved(this.cardData, this.cardKey);
			// The callback fires only after onCardMoved and only when notifyOnEnd is set.
			if (this.callback != null) {
				this.callback.onEnd();
			}
		}
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
