package org.brironor.client;

import android.graphics.Bitmap;

/** A downloaded image and the address it came from. */
public class ImageResult {
	public String url;
	public Bitmap bitmap;
}
