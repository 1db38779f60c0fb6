package org.brironor.utils;

/** Receives ImageCache's downloads on the UI thread; data is the Bitmap, or null when it failed. */
public interface ImageLoadedListener {
    void onImageLoaded(int model, String url, String smallUrl, Object data);
}
