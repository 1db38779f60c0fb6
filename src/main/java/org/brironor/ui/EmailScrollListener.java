/*
 * Connects the endless mail list to the page. It asks ProfileService for the next batch when the
 * list reaches its end, and passes scroll-state changes on to the page's EmailPageListener.
 */
package org.brironor.ui;

import android.widget.AbsListView;

import org.brironor.model.MailBoxInfo;
import org.brironor.service.ProfileService;
import org.brironor.widget.EndlessListener;

final class EmailScrollListener implements EndlessListener {
	final EmailListPage owner;

	EmailScrollListener(EmailListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {
		// Does nothing until a MailBoxInfo has been set as the page data.
		MailBoxInfo info = (MailBoxInfo) owner.getData();
		if (info != null) {
			int boxId = info.id;
			int items = owner.emails.size();
			// The offset is the number of mails already held, so with 20 loaded the call is
			// requestMails(boxId, 20, 10).
			ProfileService.getInstance().requestMails(boxId, items, 10);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		if (owner.scrollListener != null) {
			owner.scrollListener.onScrollStateChanged(view, state);
		}
	}
}
