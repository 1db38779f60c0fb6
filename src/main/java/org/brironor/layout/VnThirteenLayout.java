/*
 * Card spacing and touch handling for the player's own hand. onCardTouch runs a small state
 * machine over the inherited enabled and locked flags plus pendingSelect and groupDragging. A
 * press arms it, a quick release toggles the card's chosen state, and movement past the slop
 * either drags the card (locked), sweeps over overlapping cards in the hand strip to choose or
 * unchoose them (groupDragging), or carries the other selected cards along. On release after a
 * drag, the CardPredicate decides whether the drop is accepted; otherwise the hand is re-arranged.
 */
package org.brironor.layout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.brironor.model.LayoutMetrics;
import org.brironor.handler.card.CardGroup;
import org.brironor.handler.card.CardItem;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

public class VnThirteenLayout extends InGameLayout {

	/**
	 * Chosen state a sweep applies: set on press to the opposite of the pressed card's state,
	 * cleared on release.
	 */
	private boolean pendingSelect;
	/**
	 * Asked on release after a drag; accept returning true ends the gesture without re-arranging
	 * the hand.
	 */
	private CardPredicate listener;
	/**
	 * True while a sweep across overlapping hand cards is in progress rather than a single-card
	 * drag.
	 */
	private boolean groupDragging;

	public VnThirteenLayout(Context context) {
		super(context);
	}

	public VnThirteenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VnThirteenLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The hand strip starts at screen min size minus hand offset minus card height; e.g. 720 − (40
	 * + 100) = 580, so y 600 is inside.
	 */
	private boolean isInBottomArea(RelativeLayout.LayoutParams layout, int y) {
		final int s = resources.getScreenMinSize() - (resources.getHandOffset() + layout.height);
		return y > s;
	}

	/**
	 * Scans from the top-most (last) card down, counts hits only inside the hand strip, and
	 * ignores the touched card itself.
	 */
	private boolean overlapsOtherCard(BoardState state, CardView card, RelativeLayout.LayoutParams layout, int x, int y) {
		if (isInBottomArea(layout, y)) {
			final List<CardView> cards = state.cards;
			for (int i = cards.size() - 1; i >= 0; i--) {
				final CardView c = cards.get(i);
				if (c != card && c.contains(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected final void prepareMetrics(LayoutMetrics outMetrics, int n) {
		final int margin = resources.getHCardMargin();
		final int maxwidth = resources.getBoardWidth();
		final int maxbottomwidth = (outMetrics.getCardWidth() - resources.getHCardMargin()) * n;
		final int spacing = 
				maxwidth < maxbottomwidth ?
						(resources.getCardWidth() * n - maxwidth) / (n - 1)
						: margin;
				outMetrics.setSpacing(spacing);
	}

	public final void setListener(CardPredicate value) {
		listener = value;
	}
	/**
	 * Non-card views, a null session or a null own board return false so the event passes on;
	 * every other path consumes it.
	 */
	@Override
	public final boolean onCardTouch(View cardView, MotionEvent event) {
		if(CardView.class.isInstance(cardView) && session != null){
			final BoardState state = session.getMyBoard();
			if(state == null) {
				return false;
			}
			final CardView card = (CardView)cardView;
			final RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)cardView.getLayoutParams();
			final CardGroup group = state.getCardState().getGroup();
			final boolean singleGroup;
			// singleGroup holds when the board is open and its group has exactly one id and one
			// item of the default type; a drag then leaves the dragged card as the only chosen
			// one.
			if (group != null) {
				final Integer[] groupIds = group.getIds();
				final CardItem[] items = group.getItems();
				singleGroup =
						state.info.isOpen() &&
						groupIds != null && groupIds.length == 1 &&
						items != null && items.length == 1 &&
						items[0].getType().equals(CardGroup.DEFAULT_TYPE);
			} else {
				singleGroup = false;
			}
			
			final List<CardView> cards = state.cards;
			final int x = (int)event.getRawX();
			final int y = (int)event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// Press records the finger's offset from the card's top-left corner and the press
			// time, used later for the slop and 100 ms checks.
			case MotionEvent.ACTION_DOWN:
				enabled = true;
				locked = false;
				dragOffsetX = x - layout.leftMargin;
				dragOffsetY = y - layout.topMargin;
				lastActionTime = event.getDownTime();
				// An unchosen card starts a sweep that chooses cards; a chosen one starts a sweep
				// that unchooses them.
				pendingSelect = !card.isChosen();
				break;
			case MotionEvent.ACTION_UP:
				// Only a gesture armed by a press is handled; otherwise the release falls through
				// and is still consumed.
				if (enabled) {
					if (locked || groupDragging) {
						// rollback is set when the card's bottom edge lies at least snapOffset
						// past the hand-strip line from isInBottomArea, so the card was dropped
						// back onto the hand.
						final Point anchor = new Point(layout.leftMargin, layout.topMargin + layout.height);
						final int overflow = resources.getScreenMinSize() - (resources.getHandOffset() + layout.height);
						final boolean rollback =	anchor.y >= overflow + resources.getSnapOffset();
						// A card dragged on an open board becomes chosen when dropped.
						if (state.info.isOpen() && !card.isChosen()) {
							if (locked) {
								card.setChosen(true);
							}
						}
						enabled = false;
						locked = false;
						// The drop is rejected when the board is closed, the card came back to the
						// hand, there is no listener or the listener refuses; the hand is then
						// re-arranged unless a sweep was running.
						if (!state.info.isOpen() || rollback || listener == null || !listener.accept(state)) {
							if (!groupDragging)
								arrangeCardEx(state, null, state.info.isOpen() || groupDragging, false);
						}
						else {
							pendingSelect = false;
							groupDragging = false;
							return true;
						}
						groupDragging = false;
					} else if (enabled) {
						card.setChosen(!card.isChosen());
						enabled = false;
						locked = false;
					}
					// Sweep and pending state are cleared at the end of every handled release.
					groupDragging = false;
					pendingSelect = false;
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (enabled) {
					final long time = event.getEventTime();
					// l and t are the finger's offset from the card's current corner, so the
					// deltas measure finger movement relative to the card since the press.
					final int l = x - layout.leftMargin;
					final int t = y - layout.topMargin;
					final float deltaX = l - dragOffsetX;
					final float deltaY = t - dragOffsetY;
					final float diffTime = time - lastActionTime;
					final float slop = touchSlop * 1.4f;
					// A drag starts only after moving far enough on both axes and for long enough
					if (locked || ((Math.abs(deltaY) >= slop) && (Math.abs(deltaX) >= slop) && (diffTime >= 100f))) {
						// Whether the finger is in the hand strip decides between sweeping and
						// dragging below.
						final boolean backToHand = isInBottomArea(layout, y);
						final List<CardView> selectedCards = new ArrayList<CardView>();
						for (CardView c : state.cards) {
							if (c.getCard().isSelected())
								selectedCards.add(c);
						}
						// A sweep that leaves the hand strip becomes a locked drag, and a locked
						// drag with selected cards moves the whole selection.
						final boolean groupMode = groupDragging && !backToHand;
						if (groupMode || (locked && !selectedCards.isEmpty())) {
							if (groupMode) {
								groupDragging = false;
								locked = true;
							}
							card.bringToFront();
							card.moveTo(x - dragOffsetX, y - dragOffsetY);
							if (!selectedCards.isEmpty()) {
								// With a single default group, all other chosen cards are unchosen
								// and nothing else moves.
								if (locked & singleGroup) {
									final List<CardView> nonmovableCards = new ArrayList<CardView>();
									nonmovableCards.add(card);
									for(CardView c : cards){
										if(c.isChosen()){
											if(c != card){
												c.setChosen(false);
											}
										}
									}
									return true;
								}
								// Other selected cards line up to the dragged card's left, one
								// step of card width minus margin apart; with three selected
								// including a chosen dragged card, z starts at 2, so the others go
								// 2 and 1 steps left.
								if (selectedCards.size() > 1) {
									int z = selectedCards.size();
									if(card.isChosen())
										z--;
									for(int i=0; i<selectedCards.size(); i++) {
										final CardView c = selectedCards.get(i);
										final int newXX = layout.leftMargin - ((layout.width - resources.getHCardMargin())*z);
										final int newYY = layout.topMargin;
										if(c != card){
											c.moveTo(newXX, newYY);
											z--;
										}
									}
									return true;
								}
							}
						}
						// Crossing another card inside the hand strip before any drag is locked
						// starts a sweep.
						if (!locked && !groupDragging && overlapsOtherCard(state, card, layout, x, y)) {
							groupDragging = true;
						}
						if (groupDragging) {
							if (backToHand) {
								for(int i = 0; i < cards.size(); i++) {
									CardView c = cards.get(i);
									if (c != card && !c.contains(x, y)) {
										continue;
									}
									// The touched card and cards under the finger take
									// pendingSelect; those already in that state are skipped.
									if (c.isChosen() != !pendingSelect) {
										continue;
									}
									c.setChosen(pendingSelect);
								}
							}
						} else {
							// Outside the hand strip, or once locked, the card is chosen and
							// follows the finger.
							if (locked || !backToHand) {
								locked = true;
								card.setChosen(true);
								dragCard(event, state, card);
							}
						}
					}
				}
				break;
			default:
				break;
			}
			return true;
		}
		return false;
	}
}
