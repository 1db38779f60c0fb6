package org.brironor.base;

import android.os.Handler;
import android.os.Looper;

/** The screen's UI-thread handler (ScreenHost.getUiHandler): built in a field initializer, so it takes the main looper. */
final class ActivityHandler extends Handler {
	ActivityHandler(GameBaseActivity owner, ScreenHost host) {
		super(Looper.getMainLooper());
	}
}
