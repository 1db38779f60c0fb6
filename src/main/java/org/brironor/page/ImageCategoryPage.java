package org.brironor.page;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * A category page whose entries show their pictures from the host's bitmap cache.
 */
public final class ImageCategoryPage extends SimpleCategoryPage {
    public final void setBitmapCache(Map<String, Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }
}
