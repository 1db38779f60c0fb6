package org.brironor.ui;

import android.widget.ImageView;

import com.gamebai.danhbai.tienlen.miennam.R;

import popup.menu.action.SelectionCallback;

/**
 * Puts the add_icon image back on the row's icon once the popup closes.
 */
final class IconResetListener implements SelectionCallback {
	final FriendMenuListener owner;
	private final ImageView icon;

	IconResetListener(FriendMenuListener owner, ImageView icon) {
		this.owner = owner;
		this.icon = icon;
	}

	@Override
	public final void onDismissed() {
		this.icon.setImageResource(R.drawable.add_icon);
	}
}
