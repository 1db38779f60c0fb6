/*
 * On billing setup, stores the loaded product state on the login session and only then starts the
 * resource load task, so the state is already set when loading begins.
 */
package org.brironor.home;

import org.brironor.billing.iab.BillingProduct;
import org.brironor.billing.iab.BillingSetup;

final class LoadListener
      implements
         BillingSetup {

   LoginActivity session;
   
   LoadListener(LoginActivity session) {
      this.session = session;
   }

   @Override
   public void onLoaded(BillingProduct status) {
	  
      // save load status
	  session.billingState = status;

      // load resources
      new ResourceLoadTask(session).execute();
   }
}
