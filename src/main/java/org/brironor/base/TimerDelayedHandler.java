package org.brironor.base;

import android.os.Message;

import java.util.ArrayList;

import org.brironor.effects.GameEffects;
import org.brironor.handler.DelayedHandler;
import org.brironor.widget.ItemMenu;

/** 127: the own turn has waited 30 s with no timer; an alert and the pointer over the actions. */
final class TimerDelayedHandler extends DelayedHandler<GameTableActivity> {
	TimerDelayedHandler(GameTableActivity activity, GameTableActivity owner) {
		super(owner);
	}

	@Override
	protected void handleMessage(GameTableActivity owner, Message msg) {
		if (msg.what == 127) {
			GameEffects.playEffect(false, true);
			owner.showMenuItems(new ArrayList<ItemMenu>());
		}
	}
}
