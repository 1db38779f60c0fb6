/*
 * Handles clicks on the game table's bottom bar by the clicked view's id: settings shows the
 * activity's settings store, chat and global go to its handlers, and any other id does nothing.
 */
package org.brironor.base;

import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

/** The bottom bar's fixed buttons: settings, chat and the global list. */
final class BottomMenuListener implements View.OnClickListener {
	private final GameTableActivity activity;

	BottomMenuListener(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_button)
			activity.settingsStore.show();
		else if (id == R.id.v_chat_button)
			activity.onChatClicked(v);
		else if (id == R.id.v_global_button)
			activity.onGlobalClicked(v);
	}
}
