package org.brironor.ui;

import android.widget.ImageView;

import com.gamebai.danhbai.tienlen.miennam.R;

import popup.menu.action.SelectionCallback;

/**
 * Restores add_icon on the row's action icon once the popup closes.
 */
final class IconResetCallback implements SelectionCallback {
	final EmailActionListener owner;
	private final ImageView icon;

	IconResetCallback(EmailActionListener owner, ImageView icon) {
		this.owner = owner;
		this.icon = icon;
	}

	@Override
	public final void onDismissed() {
		this.icon.setImageResource(R.drawable.add_icon);
	}
}
