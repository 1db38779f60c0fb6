/*
 * Carries a page and its list view into a posted task that calls MailFragment.showTabHint on the
 * UI thread once the list is ready.
 */
package org.brironor.home;

import android.widget.ListView;

import org.brironor.ui.BasePage;

final class ShowTabHintRunnable implements Runnable {
    final MailFragment owner;
	private final BasePage page;
	private final ListView list;

	ShowTabHintRunnable(MailFragment mailFragment, BasePage page, ListView list) {
        this.owner = mailFragment;
		this.page = page;
		this.list = list;
	}

	@Override
	public void run() {
		this.owner.showTabHint(this.page, this.list);
	}
}
