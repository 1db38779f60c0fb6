/*
 * Wraps one seat card's deal in a suspend of the service on start and a resume on end, and plays
 * the deal cue on start when playCue is set.
 */
package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.effects.GameEffects;

final class DealCallback implements AvatarAnimationCallback {

   private final boolean playCue;

   PokerTableScreen screen;
   
   DealCallback(PokerTableScreen screen, boolean playCue) {
      this.screen = screen;
      this.playCue = playCue;
   }

   @Override
   public void onStart() {
      PokerTableScreen.suspendService();
      // playCue is true only when the deal had a pre-delay.
      if (playCue) {
         GameEffects.cueDeal();
      }
   }

   @Override
   public void onEnd() {
      PokerTableScreen.resumeService();
   }

}
