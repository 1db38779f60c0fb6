/*
 * Runs when the list board header animation ends. The first end after creation resumes the
 * activity's service, and each later end queues a board list request.
 */
package org.brironor.home;

import android.os.Message;

import org.brironor.callback.AvatarAnimationCallback;

final class RefreshCallback implements AvatarAnimationCallback {
    final ListBoardActivity activity;

    RefreshCallback(ListBoardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onEnd() {
        if (activity.animationPending) {
            activity.animationPending = false;
            activity.resumeService();
        } else {
            // Sends the same message as requestBoardList, without showing the loading indicator.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = true;
            activity.uiHandler.sendMessage(msg);
        }
    }

}
