package org.brironor.callback;

/**
 * Steps of a chip move: it starts, the chips reach their target, and the move is over.
 */
public interface AnimationCallback {
    void onStart();

    void onArrive();

    void onFinish();
}
