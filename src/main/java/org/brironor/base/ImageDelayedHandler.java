package org.brironor.base;

import android.os.Message;

import org.brironor.handler.DelayedHandler;
import org.brironor.utils.ImageCache;

/** Loads the avatar URL in msg.obj; the bitmap comes back through onBitmapLoaded. */
final class ImageDelayedHandler extends DelayedHandler<GameTableActivity> {
	ImageDelayedHandler(GameTableActivity activity, GameTableActivity owner) {
		super(owner);
	}

	@Override
	protected void handleMessage(GameTableActivity owner, Message msg) {
		ImageCache.getInstance().load((String) msg.obj);
	}
}
