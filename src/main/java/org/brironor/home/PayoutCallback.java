/*
 * Animates a seat's winnings into its chip stack. The stack is shown at start and the win cue
 * plays on arrival. At finish the stack takes the player's current bet, which onBetCommand raised
 * by the profit, and redraws.
 */
package org.brironor.home;

import org.brironor.callback.AnimationCallback;
import org.brironor.effects.GameEffects;
import org.brironor.widget.BoardState;
import org.brironor.widget.ChipStack;

final class PayoutCallback implements AnimationCallback {

   private final ChipStack stack;
   private final BoardState znSeat;
   private final int iteration;
   private final long profit;

   PokerTableScreen screen;
   
   PayoutCallback(PokerTableScreen screen, ChipStack v, BoardState znSeat, int iteration, long profit) {
	  this.screen = screen;
      this.stack = v;
      this.znSeat = znSeat;
      this.iteration = iteration;
      this.profit = profit;
   }

   @Override
   public void onStart() {
      stack.show();
   }

   @Override
   public void onArrive() {
      GameEffects.cueWin(true, false);
   }

   @Override
   public void onFinish() {
      long digits = znSeat.player
            .getBet();

      stack.setAmount(digits);
      stack.updateStack(true);
   }
}
