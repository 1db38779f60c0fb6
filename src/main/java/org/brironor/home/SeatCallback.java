/*
 * The arrange callback passed to every poker layout reset: it suspends the service when seat
 * arranging starts and resumes it when arranging finishes.
 */
package org.brironor.home;

import org.brironor.layout.ArrangeCallback;

final class SeatCallback implements ArrangeCallback {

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
