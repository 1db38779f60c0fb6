package org.brironor.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread Handler that holds its owner weakly and drops messages once the owner is gone. */
public abstract class DelayedHandler<T> extends Handler {
    private final WeakReference<T> owner;

    protected DelayedHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<T>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = owner.get();
        if (target != null) {
            handleMessage(target, msg);
        }
    }

    protected abstract void handleMessage(T owner, Message msg);
}
