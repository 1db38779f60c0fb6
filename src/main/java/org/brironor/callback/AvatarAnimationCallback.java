package org.brironor.callback;

/**
 * Start and end of an animation (also used for card deals and moves).
 */
public interface AvatarAnimationCallback {
    void onStart();

    void onEnd();
}
