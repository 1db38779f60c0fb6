/*
 * Adapts the shared card-table screen to boards that use slot views and card groups.
 * onMenuItemClick turns two menu ids into server sends that list the player's card ids.
 * onResultCommand shows per-group tooltip bubbles above fixed cards and then a toast. The desk and
 * seat hooks show or hide slot views, and finished card groups are added as card views and laid
 * out with MaubinhLayoutListener. Every layout call casts inGameLayout to MaubinhLayout, so the
 * layout must be of that type.
 */
package org.brironor.home;

import android.graphics.Point;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.base.GameTableActivity;
import org.brironor.chat.BubbleStack;
import org.brironor.chat.ChatBubble;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.card.Command;
import org.brironor.layout.InGameLayout;
import org.brironor.layout.MaubinhLayout;
import org.brironor.model.Card;
import org.brironor.model.CardGroup;
import org.brironor.model.CardGroupList;
import org.brironor.model.CardGroupSet;
import org.brironor.service.ProfileService;
import org.brironor.utils.CardResources;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

public class MaubinhScreen2 extends GameTableActivity {
	@Override
	public final boolean onMenuItemClick(View bar, int id, String metaInfo) {
		// With no board for the player, nothing is sent and false is returned.
		BoardState board = this.deskManager.getMyBoard();
		boolean sendCmd;
		if (board == null) {
			sendCmd = false;
		} else {
			String menuParam = getTagValue(metaInfo);
			switch (id) {
				// Ids 20 and 53 send the same card list and differ only in the command name taken
				// from ExtDatabase; id 20 also unselects every card first. Both return false when
				// the board holds no cards.
				case 20: {
					String cardIds = joinCardIds(board.cards);
					if (cardIds != null) {
						for (CardView card : board.cards) {
							card.setChosen(false);
						}
						ProfileService service = ProfileService.getInstance();
						Map<String, String> params = new HashMap<>();
						params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(20));
						params.put(AttrDatabase.getInstance().getName(41), cardIds);
						// The menu tag is attached only when getTagValue yields one, and it is
						// then passed to removeTagValue.
						if (menuParam != null) {
							params.put(AttrDatabase.getInstance().getName(56), menuParam);
						}
						service.send(params, false);
						removeTagValue(menuParam);
						sendCmd = true;
						break;
					}
					sendCmd = false;
					break;
				}
				case 53: {
					String cardIds = joinCardIds(board.cards);
					if (cardIds != null) {
						ProfileService service = ProfileService.getInstance();
						Map<String, String> params = new HashMap<>();
						params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(53));
						params.put(AttrDatabase.getInstance().getName(41), cardIds);
						if (menuParam != null) {
							params.put(AttrDatabase.getInstance().getName(56), menuParam);
						}
						service.send(params, false);
						removeTagValue(menuParam);
						sendCmd = true;
						break;
					}
					sendCmd = false;
					break;
				}
				// Other ids fall through to the base table screen.
				default:
					sendCmd = super.onMenuItemClick(bar, id, metaInfo);
					break;
			}
		}
		return sendCmd;
	}

	@Override
	protected void resetPlayers() {
		super.resetPlayers();
		((MaubinhLayout) this.inGameLayout).hideInactiveSlots();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.maubinh_screen;
	}
	
	@Override
	public InGameLayout getInGameLayout() {
		return (MaubinhLayout) this.inGameLayout;
	}
	
	@Override
	public int getHCardMargin() {
		return getDimension(R.dimen.mb_h_card_margin);
	}
	
	@Override
	public int getHGroupMargin() {
		return getDimension(R.dimen.mb_h_group_margin);
	}
	
	@Override
	protected CardView findCardView(List<CardView> cardViews, int cardId) {
		// Card lookup also depends on the desk's game type.
		return BoardState.findCard(cardViews, this.deskManager.gameType, cardId);
	}

	@Override
	public void onResultCommand(Command cardViews) {
		Map<String, String> metaInfo = cardViews.getParams();
		BoardState temp = this.deskManager.findByCommand(cardViews);
		
		// Parameter 102 holds dash-separated segments of the form quantity:info. For example,
		// 2:abc-1:def gives a bubble reading abc, newline, x2 above card 1, and one reading def,
		// newline, x1 above card 5.
		String tooltipInfo = lookupParam(metaInfo, 102);
		if (!TextUtils.isEmpty(tooltipInfo)) {
			List<CardView> cardViews1 = temp.cards;
			String[] data = tooltipInfo.split("-");
			if (data != null) {
				int length = data.length;
				
				for (int i = 0; i < length; i++) {
					String seg = data[i];
					if (!TextUtils.isEmpty(seg)) {
						String[] msg = seg.split(":");
						if (msg != null && msg.length >= 2) {
							String info = msg[1];
							String quantity = msg[0];
							StringBuffer message;
							message = new StringBuffer(info);
							message.append("\nx");
							message.append(quantity);
							CardView v = null;
							try {
								// Segment 0 anchors to card index 1, segment 1 to index 5, and
								// every later segment to index 10. A board with too few cards
								// throws, v stays null and the segment is skipped.
								if (i == 0) {
									v = cardViews1.get(1);
								} else if (i == 1) {
									v = cardViews1.get(5);
								} else {
									v = cardViews1.get(10);
								}
							} catch (IndexOutOfBoundsException localIndexOutOfBoundsException) {
							}
							if (v != null) {
								try {
									int deskId = temp.player.getSeat();
									
									// One bubble stack per seat is created on first use and kept
									// in chatViews.
									BubbleStack popup = this.chatViews.get(deskId);
									
									if (popup == null) {
										popup = new BubbleStack(this);
										popup.setLayout(chatLayout(temp.player.getSeat(), false));
										this.chatViews.put(deskId, popup);
									}
									
									popup.setText(message.toString());
									
									ChatBubble balloon = popup.getBubble();
									balloon.setText(message.toString());
									
									int width = balloon.getContentView().getMeasuredWidth();
									int height = balloon.getContentView().getMeasuredHeight();
									
									Point pos = v.getPosition();
									
									// Centres the bubble on the card horizontally and lifts it by
									// half a card height plus its own height so it sits above the
									// card; width / 2 is integer division.
									float x = pos.x - width / 2;
									float y = pos.y - getCardHeight() / 2 - height;
									
									balloon.showAtLocation(
											getWindow().getDecorView(),
											Gravity.NO_GRAVITY, (int) x, (int) y);
									
									// Message 777 carries the bubble to uiHandler 2500 ms later,
									// and the bubble is also queued under its seat in
									// chatMessageQueues.
									final Message uiMessage = this.uiHandler
											.obtainMessage();
									uiMessage.what = 777;
									uiMessage.obj = balloon;
									balloon.setSeat(deskId);
									
									List<ChatBubble> tooltipQueue = this.chatMessageQueues.get(deskId);
									
									if (tooltipQueue == null) {
										tooltipQueue = new ArrayList<>();
										this.chatMessageQueues.put(deskId, tooltipQueue);
									}
									
									tooltipQueue.add(balloon);
									this.uiHandler.sendMessageDelayed(uiMessage, 2500L);
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		}
		
		// The toast from parameter 50 is shown whether or not any tooltip was drawn.
		String errorMessage = lookupParam(metaInfo, 50);
        
        showToast(errorMessage);
	}

	@Override
	protected void addCardGroup(BoardState boardState, CardGroupList finishedCardGroups, long duration, Map<String, String> metaInfo, boolean layoutBusy) {
		// One new card view per card, across all groups, is appended to the board's list at the
		// groups' position before the whole set is arranged under MaubinhLayoutListener.
		List<CardView> uiCards = boardState.getCards(finishedCardGroups.getPosition());
		Iterator<CardGroup> iter = finishedCardGroups.getGroups().iterator();
		while (iter.hasNext()) {
			for (Card card : iter.next().getCards()) {
				uiCards.add(((MaubinhLayout) this.inGameLayout).addCard(
						null, boardState, card, duration, 0));
			}
		}
		((MaubinhLayout) this.inGameLayout).arrangeGroupsFull(boardState, finishedCardGroups, null, false, false, true, false, true, new MaubinhLayoutListener(this));
	}

	@Override
	protected void onDeskChanged(BoardState boardState) {
		super.onDeskChanged(boardState);
		// A null board still goes through the base handling but skips slot hiding.
		if (boardState != null) {
			((MaubinhLayout) this.inGameLayout).hideSlotView(boardState);
		}
	}

	@Override
	protected void animateGroupsToDesk(BoardState src, BoardState dest, CardGroupSet move, final String movingId, long duration, Map<String, String> metaInfo) {
		// The source board's slot view is hidden after the base move has started.
		super.animateGroupsToDesk(src, dest, move, movingId, duration, metaInfo);
		((MaubinhLayout) this.inGameLayout).hideSlotView(src);
	}

	@Override
	protected void onSeatChanged(BoardState board, int slotId) {
		((MaubinhLayout) this.inGameLayout).showSlotView(board, slotId);
	}

	@Override
	protected void updateDeskAmount(BoardState board, Map<String, String> metaInfo) {
		super.updateDeskAmount(board, metaInfo);
		// Parameter 100 gives the new slot. Empty values and values parsing to -1 leave the slot
		// view as it is; for example, 3 calls onSeatChanged(board, 3).
		String slotValue = lookupParam(metaInfo, 100);
		if (!TextUtils.isEmpty(slotValue)) {
			int slotId = CardResources.parseInt(slotValue, -1);
			if (slotId != -1) {
				onSeatChanged(board, slotId);
			}
		}
	}
	
	// Joins the ids of the given cards with commas; null when there are none.
	private static String joinCardIds(List<CardView> cards) {
		// With no cards, null is returned, so the menu handlers send nothing.
		int t = cards.size();
		if (t == 0) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		
		for (int i = 0; i < t; i++) {
			CardView v = cards.get(i);
			Card card = v.getCard();
			// A comma follows every id except the last, so ids 5, 12 and 40 give 5,12,40.
			if (i != t - 1) {
				buffer.append(card.getId()).append(",");
			} else {
				buffer.append(card.getId());
			}
		}
		return buffer.toString();
	}
}
