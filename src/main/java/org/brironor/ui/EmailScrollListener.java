package org.brironor.ui;

import android.widget.AbsListView;

import org.brironor.model.MailBoxInfo;
import org.brironor.service.ProfileService;
import org.brironor.widget.LoadMoreListener;

final class EmailScrollListener implements LoadMoreListener {
	final EmailListPage owner;

	EmailScrollListener(EmailListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {
		// Does nothing until a MailBoxInfo has been set as pageInfo.
		MailBoxInfo info = (MailBoxInfo) owner.pageInfo;
		if (info != null) {
			int boxId = info.boxId;
			int items = owner.emails.size();
			// The offset is the number already loaded, in steps of 10. For example, 20 loaded asks
			// for mails 20 onward.
			ProfileService.getInstance().loadMails(boxId, items, 10);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		if (owner.scrollListener != null) {
			owner.scrollListener.onScrollStateChanged(view, state);
		}
	}
}
