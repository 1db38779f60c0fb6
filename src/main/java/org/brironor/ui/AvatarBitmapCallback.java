/*
 * Applies a prepared bitmap to a profile page's avatar view when an avatar animation ends; onStart
 * does nothing.
 */
package org.brironor.ui;

import android.graphics.Bitmap;

import org.brironor.callback.AvatarAnimationCallback;

final class AvatarBitmapCallback implements AvatarAnimationCallback {
    AvatarBitmapCallback(ProfileInfoPage profileInfoPage, Bitmap bitmap) {
        this.page = profileInfoPage;
        this.bitmap = bitmap;
    }

    final ProfileInfoPage page;
    private final Bitmap bitmap;

    @Override
    public final void onStart() {
    }

    @Override
    public final void onEnd() {
        page.avatarView.setImageBitmap(bitmap);
        // The tag is what setAvatar later reads as the bitmap currently shown.
        page.avatarView.setTag(bitmap);
    }
}
