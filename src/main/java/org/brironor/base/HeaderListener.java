package org.brironor.base;

import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

/** The header's buttons: back leaves the table (asking first while playing), mail and notices. */
final class HeaderListener implements View.OnClickListener {
	private final GameTableActivity activity;

	HeaderListener(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.v_back_button)
			activity.onBackPressedExit();
		else if (id == R.id.v_email_button)
			activity.onEmailClicked(v);
		else if (id == R.id.v_notify_button)
			activity.notifyClicked(v);
	}
}
