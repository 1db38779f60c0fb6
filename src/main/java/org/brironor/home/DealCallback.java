package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.effects.GameEffects;

/**
 * Used once per card, so each card's animation suspends and then resumes the service.
 */
final class DealCallback implements AvatarAnimationCallback {

   private final boolean saveOnEnd;

   PokerTableScreen screen;
   
   DealCallback(PokerTableScreen screen, boolean saveOnEnd) {
      this.screen = screen;
      this.saveOnEnd = saveOnEnd;
   }

   @Override
   public void onStart() {
      PokerTableScreen.suspendService();
      // saveOnEnd is true only when the deal had a pre-delay.
      if (saveOnEnd) {
         GameEffects.cueDeal();
      }
   }

   @Override
   public void onEnd() {
      PokerTableScreen.resumeService();
   }

}
