package org.brironor.avatar;

/**
 * Marks a screen that shows seat avatars; the loaded bitmaps reach it through
 * GameBaseActivity.onBitmapLoaded, so this type has no member of its own.
 */
public interface AvatarListener {
}
