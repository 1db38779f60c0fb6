/*
 * Checks that ImageCache loads a URL off the main thread and hands the decoded bitmap to its
 * listener once the main looper runs. A 4x3 red PNG is written to a temp file, its file URL is
 * loaded, and the test polls the looper until the listener has a result.
 */
package org.brironor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

    @Test
    public void deliversDownloadedBitmapToListenerOnUiThread() throws Exception {
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = File.createTempFile("image", ".png");
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final String url = file.toURI().toURL().toString();
        // Index 0 gets the reported URL and index 1 the data; an array lets the anonymous listener
        // write them.
        final Object[] got = new Object[2];
        ImageCache.getInstance().setListener(new ImageLoadedListener() {
            @Override
            public void onImageLoaded(int model, String loadedUrl, String smallUrl, Object data) {
                got[0] = loadedUrl;
                got[1] = data;
            }
        });
        ImageCache.getInstance().load(url);
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each time
        // because delivery happens there; it stops as soon as data arrives.
        for (int i = 0; i < 100 && got[1] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(url, got[0]);
        Bitmap bitmap = (Bitmap) got[1];
        assertNotNull(bitmap);
        assertEquals(4, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
    }
}
