/*
 * Wraps an optional avatar callback for a shown hand. Both events are forwarded when a callback is
 * given. On start the card cue plays after the wrapped start, and it also plays when no callback
 * is wrapped.
 */
package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.effects.GameEffects;

final class DelegatingCallback implements AvatarAnimationCallback {

   private final AvatarAnimationCallback cb;

   PokerTableScreen screen;
   
   DelegatingCallback(PokerTableScreen screen, AvatarAnimationCallback cb) {
      this.screen = screen;
      this.cb = cb;
   }

   @Override
   public void onStart() {
      if (cb != null) {
         cb.onStart();
      }
      GameEffects.cueCard();
   }

   @Override
   public void onEnd() {
      if (cb != null) {
         cb.onEnd();
      }
   }
}
