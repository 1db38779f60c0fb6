/*
 * Used for the exit reset of the poker layout; its only effect is to play the deal cue when the
 * reset animation starts.
 */
package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.effects.GameEffects;

final class ResetCallback implements AvatarAnimationCallback {

   PokerTableScreen screen;
   
   ResetCallback(PokerTableScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onStart() {
      GameEffects.cueDeal();
   }

   @Override
   public void onEnd() {
   }

}
