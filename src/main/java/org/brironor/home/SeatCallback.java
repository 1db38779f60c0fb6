package org.brironor.home;

import org.brironor.layout.LayoutCallback2;

/**
 * Keeps the service suspended for the whole layout reset.
 */
final class SeatCallback implements LayoutCallback2 {

   PokerTableScreen screen;
   
   SeatCallback(PokerTableScreen screen) {
       this.screen = screen;
   }

   @Override
   public void onStart() {
      PokerTableScreen.suspendService();
   }

   @Override
   public void onFinish() {
      PokerTableScreen.resumeService();
   }

}
