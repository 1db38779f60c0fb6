/*
 * Callback that reports a tap on an avatar, passing the caller's untyped data object.
 */
package org.brironor.listener;

public interface AvatarClickListener {
    void onAvatarClick(Object data);
}
