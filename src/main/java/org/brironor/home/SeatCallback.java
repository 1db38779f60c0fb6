package org.brironor.home;

import org.brironor.callback.LayoutCallback;

/**
 * Keeps the service suspended for the whole layout reset.
 */
final class SeatCallback implements LayoutCallback {

   PokerTableScreen screen;
   
   SeatCallback(PokerTableScreen screen) {
       this.screen = screen;
   }

   @Override
   public void onBegin() {
      PokerTableScreen.suspendService();
   }

   @Override
   public void onComplete() {
      PokerTableScreen.resumeService();
   }

}
