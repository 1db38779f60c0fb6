package org.brironor.base;

import android.os.Message;

import org.brironor.chat.ChatBubble;
import org.brironor.handler.DelayedHandler;

/** 777: a chat bubble's time is up. 666: an error text to show. */
final class UiDelayedHandler extends DelayedHandler<GameTableActivity> {
	UiDelayedHandler(GameTableActivity activity, GameTableActivity owner) {
		super(owner);
	}

	@Override
	protected void handleMessage(GameTableActivity owner, Message msg) {
		if (msg.what == 777)
			owner.dismissChatBubble((ChatBubble) msg.obj);
		else if (msg.what == 666)
			owner.showToast((String) msg.obj);
	}
}
