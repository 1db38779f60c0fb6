/*
 * Holds one in-memory bitmap map shared across screens, keyed by url. load answers a hit at once
 * and otherwise starts one download per url on a two-thread pool. Each result is posted to the
 * main looper and handed to whichever listener is set when the post runs, with type 0 and the url
 * given as both url and id. put, remove and clear change the same map under the same lock.
 */
package org.brironor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brironor.client.ImageResult;

/**
 * Images by url, kept in memory. A miss is downloaded in the background; the result (null when
 * the download failed) goes to the listener on the UI thread.
 */
public final class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private final Set<String> loading = new HashSet<String>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoadedListener listener;

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** The screen that receives the images; each screen sets itself when it comes to the front. */
    public void setListener(ImageLoadedListener listener) {
        this.listener = listener;
    }

    public void load(final String url) {
        // The lock covers only the map and set checks, never the download itself.
        synchronized (this) {
            Bitmap bitmap = bitmaps.get(url);
            if (bitmap != null) {
                // Even a hit is posted rather than called directly, so the listener always runs
                // later, on the UI thread.
                deliver(url, bitmap);
                return;
            }
            // A url that is already downloading is not started again, and this second call gets no
            // delivery of its own.
            if (!loading.add(url)) {
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                }
                synchronized (ImageCache.this) {
                    // A failed download is not cached but still leaves the loading set, so a later
                    // load tries again.
                    loading.remove(url);
                    if (bitmap != null) {
                        bitmaps.put(url, bitmap);
                    }
                }
                deliver(url, bitmap);
            }
        });
    }

    private void deliver(final String url, final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onImageLoaded(0, url, url, bitmap);
                }
            }
        });
    }

    public synchronized void put(ImageResult result) {
        bitmaps.put(result.url, result.bitmap);
    }

    public synchronized void remove(String url) {
        bitmaps.remove(url);
    }

    public synchronized void clear() {
        bitmaps.clear();
    }
}
