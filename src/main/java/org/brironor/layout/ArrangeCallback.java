package org.brironor.layout;

/**
 * Start and finish of a layout animation; the finish comes once the last card has arrived.
 */
public interface ArrangeCallback {
    void onStart();

    void onFinish();
}
