package org.brironor.ui;

import android.graphics.Bitmap;

import org.brironor.anim.AvatarAnimationCallback;

/**
 * Applies the new avatar and stores it in the view's tag, which setAvatar reads as the previous
 * bitmap for the next swap.
 */
final class AvatarBitmapCallback implements AvatarAnimationCallback {
    AvatarBitmapCallback(ProfileInfoPage profileInfoPage, Bitmap bitmap) {
        this.page = profileInfoPage;
        this.bitmap = bitmap;
    }

    final ProfileInfoPage page;
    private final Bitmap bitmap;

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onFinish() {
        page.avatarView.setImageBitmap(bitmap);
        page.avatarView.setTag(bitmap);
    }
}
