package org.brironor.home;

import org.brironor.init.load.LoadCallback;
import org.brironor.init.load.LoadState;

final class LoadListener
      implements
         LoadCallback {

   LoginActivity session;
   
   /**
    * The load state is stored before the resource task starts, so it is already set when that task
    * begins.
    */
   LoadListener(LoginActivity session) {
      this.session = session;
   }

   @Override
   public void onLoaded(LoadState status) {
	  
      // save load status
	  session.loginState = status;

      // load resources
      new ResourceLoadTask(session).execute();
   }
}
