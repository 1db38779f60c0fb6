package org.brironor.lifecycle;

/**
 * Start and end of a card view's animated move.
 */
public interface LifecycleListener {
    void onStart();

    void onEnd();
}
