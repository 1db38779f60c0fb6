package org.brironor.utils.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import org.brironor.base.ScreenHost;

/** The one loading spinner, shown on the screen attached last; callable from any thread. */
public final class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScreenHost host;
    private ProgressDialog dialog;

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    /** The spinner of the screen attached before goes. */
    public void attach(ScreenHost host) {
        hide();
        this.host = host;
    }

    /** cancelable lets the back key close the spinner. */
    public void show(final boolean cancelable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = host == null ? null : host.getActivity();
                if ((dialog == null || !dialog.isShowing()) && activity != null && !activity.isFinishing()) {
                    dialog = ProgressDialog.show(activity, null, null, true, cancelable);
                }
            }
        });
    }

    public void hide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    // the screen's window is already gone
                }
                dialog = null;
            }
        });
    }
}
