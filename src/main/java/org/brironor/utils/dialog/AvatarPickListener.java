/*
 * Receives the tapped avatar and its cached bitmap, null if not loaded.
 */
package org.brironor.utils.dialog;

import android.graphics.Bitmap;

import org.brironor.model.AssetItem;

public interface AvatarPickListener {
    void onPicked(AssetItem item, Bitmap bitmap);
}
