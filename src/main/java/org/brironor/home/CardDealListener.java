/*
 * Handles one card's deal animation, with PokerTableScreen building one instance per loose card.
 * When the deal has a pre-delay, the first card suspends the service, each card plays the card cue
 * and the last card resumes the service. Every card is released when its move ends. Only the last
 * card shows the pocket status, with or without a delay.
 */
package org.brironor.home;

import android.view.animation.Animation;

import org.brironor.callback.CardListener;
import org.brironor.effects.GameEffects;
import org.brironor.widget.CardView;

final class CardDealListener implements CardListener {
   private final boolean first;
   private final boolean notRegistered;
   private final boolean result;
   private final String pocketStatus;

   PokerTableScreen screen;
   
   CardDealListener(PokerTableScreen screen, boolean first, boolean notRegistered, boolean result,
         String pocketStatus) {
	  this.screen = screen;
      this.first = first;
      this.notRegistered = notRegistered;
      this.result = result;
      this.pocketStatus = pocketStatus;
   }

   @Override
   public void onMoveStart(CardView v) {
      if (first && notRegistered) {
         PokerTableScreen.suspendService();
      }
      if (notRegistered) {
         GameEffects.cueCard();
      }
   }

   @Override
   public void onMoveEnd(CardView v, Animation anim) {
      v.release();

      // Only the last card's listener has result set, so the status is shown once per deal.
      if (result) {
         screen.getPokerLayout().showPocketStatus(null, pocketStatus);
         if (notRegistered) {
            PokerTableScreen.resumeService();
         }
      }
   }

}
