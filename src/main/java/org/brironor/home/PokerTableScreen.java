/*
 * Runs the poker table screen. The overridden handlers read server commands by numeric parameter
 * key and drive the poker layout, the chip layer and the dealer. Card deals and chip moves run as
 * animations, whose small callback objects suspend the service while they play and resume it when
 * they end. Delayed steps are posted to the handlers. The dealer stays null until restoreDesks
 * creates it and registers the seats and the dealer with the chip layer. The gauge bar is started
 * from the own desk's map update and cancelled through menu action 57.
 */
package org.brironor.home;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.base.Application;
import org.brironor.base.GameTableActivity;
import org.brironor.callback.AnimationCallback;
import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.callback.CardListener;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.effects.GameEffects;
import org.brironor.handler.card.Command;
import org.brironor.layout.ChipLayer;
import org.brironor.layout.InGameLayout;
import org.brironor.layout.PokerLayout;
import org.brironor.model.Card;
import org.brironor.model.CardGroupList;
import org.brironor.model.Meld;
import org.brironor.model.CardGroupSet;
import org.brironor.service.ProfileService;
import org.brironor.utils.CardResources;
import org.brironor.utils.card.group.CardSet;
import org.brironor.widget.BoardState;
import org.brironor.widget.ChipStack;
import org.brironor.widget.DealerView;
import org.brironor.widget.GaugeBar;

/**
 * Poker table screen: deals cards and moves chips between the seats and the
 * dealer.
 */
public class PokerTableScreen extends GameTableActivity {

	/**
	 * Set and attached as a layout in initialize; restoreDesks then adds every seat and the dealer
	 * to it.
	 */
	private ChipLayer chipLayer;//hien thi chip
	/**
	 * Null-checked at every use; it is started or shown for the own desk, and hidden when its turn
	 * ends or its value is sent.
	 */
	private GaugeBar gaugeBar;
	/**
	 * Created in restoreDesks and null before that, which onResetGames and onCommand63 check for.
	 */
	protected DealerView dealer;
   // runs the start parts of the callback now and its finish after the delay
   private void runAfterDelay(long delay, final AnimationCallback cb) {
      cb.onStart();
      cb.onArrive();

      // The wrapper catches an exception from onFinish inside the posted run.
      final Runnable r = new SafeRunnable(PokerTableScreen.this, cb);
      // The delayed finish is posted on handler, while onDeskCommand posts its delayed action on
      // uiHandler.
      handler.postDelayed(r, delay);
   }

   /**
    * Deals cards that are not tied to a seat, each with its own CardDealListener; a positive delay
    * makes those listeners suspend, cue and resume around the deal.
    */
   private void dealCards(List<Card> cards, long delay, String pocketStatus) {
      int n = cards.size();
      boolean flag = delay > 0;
      int i = 0;
      for (Card card : cards) {
         // Here i still holds the card's 0-based index; the increment in the deal call below makes
         // it 1-based for the timing offset.
         CardListener cb = new CardDealListener(PokerTableScreen.this, i == 0,
               flag, i == n - 1, pocketStatus);
         // The offset grows by 200 per card, so three cards get 200, 400 and 600.
         getPokerLayout().dealCard(card, ++i * 200, delay, cb);
      }
   }

   private void resetPokerLayout(AvatarAnimationCallback cb) {
      // Every reset gets a new SeatCallback, so seat arranging suspends and resumes the service
      // even when cb is null.
      getPokerLayout().reset(cb, new SeatCallback(PokerTableScreen.this));
   }

   private boolean continueGame() {
      // True only when the command handler's tableMode is 1; restoreDesks passes it to the dealer
      // and the chip layer.
      return getCommandHandler().tableMode == 1;
   }

   /**
    * hides the gauge bar
    */
   private void releaseActiveProgress() {
      // Hides the bar only while it is active; an inactive bar keeps its current visibility.
      if (gaugeBar != null && gaugeBar.isActive()) {
         gaugeBar.setVisibility(View.GONE);
      }
   }

   /**
    * Returns the seat view's centre moved up and left by the layx10 dimension on both axes; it
    * serves as the seat end of chip moves.
    */
   private Point getChipTargetPoint(BoardState desk) {
      final Point point = desk.seatView.getCenter();

      final Point from = new Point(
            point.x
                  - getDimension(R.dimen.layx10),
            point.y
                  - getDimension(R.dimen.layx10));
      return from;
   }

   @Override
   protected final void initialize(Bundle savedInstanceState) {
      // The parent sets up first, then the chip layer and gauge bar are looked up and the chip
      // layer is attached.
      super.initialize(savedInstanceState);

      chipLayer = (ChipLayer) findViewById(R.id.chip_layer);
      gaugeBar = (GaugeBar) findViewById(R.id.gaugebar);

      attachLayout(chipLayer);
   }

   @Override
   protected final void onShowPopup(String s, Map<String, String> params) {
      // The string is a comma-separated list of card codes, and each becomes a face-up card in a
      // fresh state, so "a,b" yields two cards.
      String[] cardStrings = s.split(",");
      int le = cardStrings.length;
      Card[] cards = new Card[le];
      for (int i = 0; i < le; i++) {
         cards[i] = new Card(CardResources.parseInt(cardStrings[i], 0));
         cards[i].setFaceUp();
         cards[i].resetState();
      }

      String pocketStatus = lookupParam(params, 152);

      // With a zero delay the listeners neither suspend the service nor play the cue, and only the
      // last card shows the pocket status.
      dealCards(Arrays.asList(cards),
            0,
            pocketStatus);
   }

   @Override
   protected final void onDeskCommand(Command command) {
      final Map<String, String> params = command.getParams();

      final String dealerE = lookupParam(params,
            144);
      final String dealerAndE = lookupParam(params,
            145);

      final String wTime = lookupParam(params,
            63);
      // An absent wait leaves waitTime at 0, so the actions below run at once.
      long waitTime = 0;
      if (!TextUtils.isEmpty(wTime)) {
         waitTime = CardResources.parseLong(wTime);
      }

      boolean idle = false;
      boolean notEnough = false;

      // Each flag is set only when its value parses to exactly 1; an absent value leaves it false.
      if (!TextUtils.isEmpty(dealerE)) {
         idle = CardResources.parseInt(dealerE) == 1;
      }

      if (!TextUtils.isEmpty(dealerAndE)) {
         notEnough = CardResources.parseInt(dealerAndE) == 1;
      }

      if (waitTime > 0) {
         // With a wait, markNavigating is called first, and the same actions run later through
         // DelayedAction, which also resumes the service.
         Application.getInstance().markNavigating();
         uiHandler.postDelayed(new DelayedAction(PokerTableScreen.this,
               idle, notEnough), waitTime);
      } else {
         if (idle) {
            reportExit();
         }
         if (notEnough) {
            dismissUnusableDesks();
         }
      }
   }

   @Override
   protected final void onDeskChanged(BoardState znSeat) {
      getPokerLayout().bindSeat(znSeat);
   }

   @Override
   protected final void showSlotText(BoardState desk, int index, String amount) {
      // The parent shows the slot text only for index 1, but the desk status below shows any
      // non-empty amount for every index.
      if (index == 1) {
         super.showSlotText(desk, index, amount);
      }

      if (!TextUtils.isEmpty(amount)) {
         desk.showStatus(true, amount);
      }

   }

   @Override
   protected final void addCardsToDesk(BoardState znSeat, final List<Card> cards, long animPreDelay,
         Map<String, String> params, boolean reset) {

      final String pocketStatus = lookupParam(params,
            152);

      // A null seat means the cards are dealt loose; pocketStatus is read for both paths.
      if (znSeat != null) {
         int le = cards.size();
         boolean flag = animPreDelay > 0;
         int i = 0;
         for (Card card : cards) {
            // The counter is incremented before the comparisons, so with three cards the first
            // call sees 1 (first) and the third sees 3, equal to le (last). On reset no
            // DealCallback is made, so those deals neither suspend the service nor play the deal
            // cue.
            getPokerLayout().dealSeatCard(znSeat, card,
                  animPreDelay,
                  pocketStatus, ++i == 1, le == i, reset,
                  reset ? null : new DealCallback(this, flag));
         }
      } else {
         // With no seat, the cards are dealt loose and timed by animPreDelay.
         dealCards(cards, animPreDelay, pocketStatus);
      }
   }

   /**
    * Deals the first card node of the result to the seat.
    * 
    * @param desk
    * @param node
    * @param extraParams
    */
   @Override
   protected void showCardGroups(BoardState desk, CardGroupSet node,
         Map<String, String> extraParams) {
      // Only the card node with id 0 is used; without one nothing is shown.
      final CardGroupList cardNode = findNodeById(node,
            0);
      if (cardNode != null) {
         addCardGroup(desk, cardNode, 0, extraParams,
               true);
      }
   }

   /**
    * Shows the cards of the first card node of the result on the seat.
    * 
    * @param znSeat
    * @param node
    * @param extraParams
    * @param listener
    */
   @Override
   protected final void dealGroupCards(final BoardState znSeat, CardGroupSet node,
         Map<String, String> extraParams, final AvatarAnimationCallback listener) {
      final CardGroupList cardNode = findNodeById(node,
            0);
      // Without a node of id 0, no cards are shown and listener is never called.
      if (cardNode == null) {
         return;
      }
      final List<Card> cards = cardNode.getCards();
      final String pocketStatus = lookupParam(extraParams,
            152);

      // The listener is wrapped so the card cue plays on start whether or not a listener is given.
      getPokerLayout().showCards(znSeat, cards, pocketStatus,
            new DelegatingCallback(this, listener));
   }

   @Override
   protected final void onContinueRound(boolean isAnnouncement, String title) {
      super.onContinueRound(isAnnouncement, title);
      // An announcement only resets the layout with no avatar callback; otherwise the exit reset
      // runs, which plays the deal cue.
      if (isAnnouncement) {
         resetPokerLayout(null);
      } else {
         reportExit();
      }
   }

   @Override
   public boolean onMenuItemClick(View v, int action,
         String message) {
      boolean task = false;
      // Without an own board no action is handled and false is returned, even for actions the
      // parent would take.
      if (deskManager.getMyBoard() == null) {
         return task;
      }

      final String taskId = getTagValue(message);
      switch (action) {
      case 57:
         // Action 57 toggles. While the gauge bar runs, its value is sent and the bar hidden;
         // otherwise the bar is only made visible and false is returned.
         boolean inCancel = gaugeBar != null && gaugeBar.isActive();
         if (inCancel) {
            long value = gaugeBar != null ? gaugeBar.getValue() : 0;

            final Map<String, String> params = new HashMap<String, String>();
            params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(57));
            params.put(AttrDatabase.getInstance().getName(90),
                  Long.toString(value));
            // The task id is sent only when getTagValue found one.
            if (taskId != null) {
               params.put(AttrDatabase.getInstance().getName(56),
                     taskId);
            }

            ProfileService.getInstance().send(params, false);

            // The tag is removed after sending, whether or not a task id was found.
            removeTagValue(taskId);

            releaseActiveProgress();

            task = true;
         } else {
            if (gaugeBar != null) {
               gaugeBar.setVisibility(View.VISIBLE);
            }
         }
         break;
      default:
         task = super.onMenuItemClick(v, action, message);
         break;
      }

      return task;
   }

   public PokerLayout getPokerLayout() {
      // Casts the parent's in-game layout, so a layout of another type would throw
      // ClassCastException.
      return (PokerLayout) inGameLayout;
   }

   protected final void reportExit() {
      // The exit flow resets the layout with a ResetCallback, which plays the deal cue when the
      // reset starts.
      final AvatarAnimationCallback cb = new ResetCallback(
            PokerTableScreen.this);
      resetPokerLayout(cb);
   }

   @Override
   protected final void restoreDesks(Bundle savedInstanceState) {
      // The parent restores the desks first, because the loop below reads them from deskManager.
      super.restoreDesks(savedInstanceState);

      // The dealer is built before the layout's prepare and before the chip layer gets it, so both
      // hold the same instance.
      dealer = new DealerView(findViewById(R.id.dealer_header),
            findViewById(R.id.dealer_body), continueGame());

      getPokerLayout().setDealer(dealer);
      getPokerLayout().prepare();

      final SparseArray<BoardState> desks = deskManager.getBoards();
      int size = desks.size();
      // Seats are added in SparseArray key order, and the dealer is added only after all of them.
      for (int i = 0; i < size; i++) {
         BoardState znSeat = desks.get(desks.keyAt(i));
         chipLayer.addSeat(znSeat);
      }
      chipLayer.addDealer(dealer, continueGame());
   }

   @Override
   protected final void relayCommand(Command command) {
      super.relayCommand(command);

      final BoardState znSeat = deskManager.findByCommand(command);
      final Map<String, String> params = command.getParams();

      final String card = lookupParam(params, 140);
      // The seat is reset to state 0 and made active before its cards are shown.
      znSeat.setState(0);
      znSeat.setActive(true);
      this.onTopLayout.showSeatCards(znSeat, card);

      // Only other players' cards are collected, with a ClearCallback suspending the service
      // during the collection.
      if (!znSeat.player.isMine()) {
         final AnimationCallback cb = new ClearCallback(
               PokerTableScreen.this);
         getPokerLayout().collectCards(znSeat, cb);
      }

      GameEffects.cueJoin();
   }

   @Override
   protected final void refreshDeskState(BoardState desk) {
      final int amount = desk.player.getCardCount();
      // Cards are cleared only when the player holds none; a nonzero count leaves the holder
      // unchanged.
      if (amount == 0) {
         getPokerLayout().clearCards(desk.getCardHolder());
      }
   }

   @Override
   protected void onDeskMapUpdated(BoardState desk, Map<String, String> params) {
      // The parent updates the desk map before the turn and gauge logic below runs.
      super.onDeskMapUpdated(desk, params);

      // The own desk has the turn from a turn offered to it until one is offered to another desk.
      final BoardState mine = deskManager.getMyBoard();
      if (desk != null && mine != null) {
         mine.setTurnActive(desk == mine);
      }

      if (desk != null && desk.player.isMine()) {
         final String meldString = lookupParam(params,
               158);
         Meld notepad = null;

         // The notepad and the gauge start only when the meld value is present; without it the
         // gauge is not started.
         if (!TextUtils.isEmpty(meldString)) {
            notepad = new Meld();

            if (!TextUtils.isEmpty(meldString)) {
               try {
                  // Melds are separated by '-', and each holds a type and cards separated by ':',
                  // so "2:x-4:y" gives two sets. Parsing stops at the first entry that throws, and
                  // the sets added before it are kept.
                  String[] meldList = meldString.split("-");
                  for (String meld : meldList) {
                     if (!TextUtils.isEmpty(meld)) {
                        String[] centiSet = meld.split(":");

                        String typeS = centiSet[0];

                        String cardS = centiSet[1];

                        CardSet e = new CardSet(
                              Integer.parseInt(typeS), cardS);
                        notepad.sets.add(e);
                     }
                  }
               } catch (Exception e) {
               }
            }

            final String wStr = lookupParam(params,
                  142);
            long wLong = 0;

            final String sStr = lookupParam(params, 114);
            long sLong = 0;

            // Absent values leave wLong and sLong at 0 when the gauge starts.
            if (!TextUtils.isEmpty(wStr)) {
               wLong = CardResources.parseLong(wStr);
            }

            if (!TextUtils.isEmpty(sStr)) {
               sLong = CardResources.parseLong(sStr);
            }

            if (gaugeBar != null) {
               gaugeBar.start(wLong, sLong,
                     notepad);
            }
         }
      }

   }

   @Override
   protected final void onMessageCommand(Command command) {
      // Message and chat commands both go to processCommand with false.
      processCommand(command, false);
   }

   /**
    * This override is empty, so desk taps do nothing here.
    */
   @Override
   protected final void onDeskTap(BoardState desk) {
   }

   @Override
   protected final void onChatCommand(Command command) {
      processCommand(command, false);
   }

   @Override
   protected void onDeskDeselected(BoardState znSeat) {
      super.onDeskDeselected(znSeat);

      // Only the own desk's deselection hides the gauge bar and clears the turn on the layout.
      if (znSeat.player.isMine()) {
         releaseActiveProgress();

         getPokerLayout().clearTurn(znSeat);
      }
   }

   @Override
   protected final void applyImmersiveMode(boolean flag) {
   }

   @Override
   protected final void onSeatCommand(Command command) {
      final BoardState znSeat = deskManager.findByCommand(command);

      // A seat command only removes the matching seat from the chip layer; an unmatched command
      // does nothing.
      if (znSeat != null) {
         chipLayer.removeSeat(znSeat);

      }

   }

   @Override
   public final void onResetGames(boolean success) {
      super.onResetGames(success);

      // A failed reset takes the exit flow. In both cases the chip layer and the dealer are
      // cleared afterwards when present.
      if (success) {
         resetPokerLayout(null);
      } else {
         reportExit();
      }
      if (chipLayer != null) {
         chipLayer.clear();
      }
      if (dealer != null) {
         dealer.clear();
      }
   }

   @Override
   protected final void cloneDeskView(BoardState testDesk) {
   }

   @Override
   public final void onNotifyCommand14(Command command) {
      final Map<String, String> params = command.getParams();
      final String type = lookupParam(params,
            124);
      final String anchor = lookupParam(params,
            71);
      final String seatIndexS = lookupParam(params,
            150);

      // An absent seat index or delay stays 0, so with no delay the animation starts at once.
      int seatIndex = 0;

      if (!TextUtils.isEmpty(seatIndexS)) {
         seatIndex = Integer.parseInt(seatIndexS);
      }

      final String delayS = lookupParam(params,
            63);
      long delay = 0;

      if (!TextUtils.isEmpty(delayS)) {
         delay = CardResources.parseLong(delayS);
      }

      // Three cases follow: the seat named by anchor pays the dealer; the dealer collects from all
      // active seats; or the dealer collects from the seat named by type. Any other command goes
      // to the parent.
      if ("dealer".equals(type)) {
         final String amountS = lookupParam(params, 72);
         final String balanceS = lookupParam(params, 73);
         long amount = 0;
         long postBalance = 0;

         if (!TextUtils.isEmpty(amountS)) {
            amount = Long.parseLong(amountS);
         }

         if (!TextUtils.isEmpty(balanceS)) {
            postBalance = Long.parseLong(balanceS);
         }

         final BoardState znSeat = deskManager
               .findByName(anchor);

         final DealerView d = dealer;
         // The money and the dealer amount are updated before the chips animate, so
         // DealerAnimCallback sees the new dealer amount when it checks for zero.
         znSeat.updateMoney(postBalance, false);
         d.updateAmount(amount, false);

         final Point anchorP = d.getPosition();
         final Point from = getChipTargetPoint(znSeat);

         // The chips move between the dealer position and the seat's target point after delay.
         znSeat.chips.animateChips(anchorP, from,
               delay, new DealerAnimCallback(
                     PokerTableScreen.this, d, znSeat,
                     seatIndex, amount));
      } else if ("all".equals(type)
            && "dealer".equals(anchor)) {
         final String sStr = lookupParam(params, 73);

         final long subBalance = CardResources.parseLong(sStr);

         final DealerView d = dealer;
         final SparseArray<BoardState> objs = deskManager
               .getBoards();
         int size = objs.size();

         // Idle players are skipped and the rest keep key order, which decides which seat is first
         // and which is last.
         List<BoardState> seats = new ArrayList<BoardState>();
         for (int i = 0; i < size; i++) {
            BoardState seat = objs.get(objs.keyAt(i));
            if (!seat.player.isIdle()) {
               seats.add(seat);
            }
         }

         int numSeats = seats.size();
         boolean addChip = subBalance > 0;
         // The second argument is true only when no seat takes part, the case in which no callback
         // is created to settle the dealer.
         d.updateAmount(subBalance, numSeats == 0);

         for (int i = 0; i < numSeats; i++) {
            final BoardState znSeat = seats.get(i);

            // With three active seats, seat 0 is first and seat 2 is reset, while seat 1 only
            // moves its own chips.
            boolean reset = i == numSeats - 1;
            boolean first = i == 0;

            boolean noChipsViewVisible = znSeat.player
                  .getBet() == 0;

            final ChipStack v = znSeat.chips;
            final DealerMoveCallback cb = new DealerMoveCallback(this, d, znSeat, v,
                  noChipsViewVisible, reset, seatIndex, subBalance,
                  addChip, first);

            // A seat with no bet has no chips to animate, so its callback still runs: start and
            // arrival now, and the finish after delay.
            if (noChipsViewVisible) {
               runAfterDelay(delay, cb);
            } else {
               v.animateChips(v.getImagePosition(), d.getPosition(), delay, cb);
            }
         }
      } else if (!TextUtils.isEmpty(type) && "dealer".equals(anchor)) {

         final String sStr = lookupParam(params, 73);
         long sLong = CardResources.parseLong(sStr);

         // Here type names the paying seat, and addChip is true only for a positive balance.
         final BoardState desk = deskManager.findByName(type);

         final DealerView d = dealer;
         boolean addChip = sLong > 0;
         d.updateAmount(sLong, false);

         boolean noAmount = desk.player.getBet() == 0;
         
         final ChipStack v = desk.chips;

         final ChipMoveCallback cb = new ChipMoveCallback(PokerTableScreen.this, 
               desk, d, seatIndex, sLong, addChip);

         // As above, a seat without a bet skips the animation, but its callback still runs.
         if (noAmount) {
            runAfterDelay(delay, cb);
         } else {
            v.animateChips(v.getImagePosition(), d.getPosition(), delay, cb);
         }
      } else {
         super.onNotifyCommand14(command);
      }
   }

   /**
    * Updates the chips and cards of the desk.
    */
   @Override
   public final void onDeskUpdated(BoardState desk) {
      super.onDeskUpdated(desk);

      // update info on chips
      chipLayer.updateSeat(desk);

      // Collects the desk's cards with no callback, so the service is not suspended around it.
      getPokerLayout().collectCards(desk, null);
   }

   @Override
   protected final void resetGameState() {
      super.resetGameState();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.poker_screen;
   }

   @Override
   public final void onBetCommand(Command command) {
      super.onBetCommand(command);

      Map<String, String> params = command.getParams();
      final String seatIndexS = lookupParam(params,
            35);

      final BoardState znSeat = deskManager.findByName(seatIndexS);

      final String profitS = lookupParam(params, 90);
      long profitLong = 0;

      // An absent profit does nothing; a zero profit plays the lose cue, and only for the own
      // seat.
      if (!TextUtils.isEmpty(profitS)) {
         profitLong = Long.parseLong(profitS);

         if (profitLong == 0) {
            if (znSeat.player.isMine()) {
               GameEffects.cueLose();
            }
         } else {
            final String iterationS = lookupParam(params, 150);
            int iteration = 0;
            if (!TextUtils.isEmpty(iterationS)) {
               iteration = Integer.parseInt(iterationS);
            }

            // update desk info
            znSeat.updateMoney(-profitLong, true);

            // The profit is added to the current bet: a bet of 100 and a profit of 50 make 150,
            // which PayoutCallback later puts on the stack.
            long digits = znSeat.player.getBet() + profitLong;
            znSeat.setBet(digits);

            final ChipStack v = znSeat.chips;
            // The payout has no delay and no service suspend; its chips move between the seat's
            // target point and its stack image.
            v.animateChips(getChipTargetPoint(znSeat),
                  v.getImagePosition(), 0,
                  new PayoutCallback(this, v,
                        znSeat, iteration, profitLong));
         }
      }
   }

   @Override
   public final void onCommand63(Command command) {
      super.onCommand63(command);

      if (dealer != null) {
         final long baseValue = deskManager.getTable().getBaseBet();
         // The dealer takes the table's base bet only when it is positive; zero or less leaves the
         // dealer as it was.
         if (baseValue > 0) {
            dealer.setAmount(baseValue, true);
            dealer.refresh();
         }
      }
   }
   
   @Override
   public final InGameLayout getInGameLayout() {
      // Returns the same cast layout as getPokerLayout.
      return getPokerLayout();
   }
}
