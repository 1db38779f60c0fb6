package org.brironor.base;

import android.view.View;

/** A tap on the network icon explains its state: slow unless the connection was reported good. */
final class NetworkClickListener implements View.OnClickListener {
	private final GameTableActivity activity;

	NetworkClickListener(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showNetworkHint(!activity.isForeground);
	}
}
