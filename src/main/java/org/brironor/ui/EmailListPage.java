/*
 * Runs one mailbox page: it loads mails in batches into an endless list, tracks the unread count
 * and updates rows after read or delete replies. Command 41 brings a batch, 42 marks a mail read
 * and 43 removes one. Each of these can report the unread count to the EmailPageListener. Row taps
 * go to EmailItemClickListener and row action icons go to EmailActionListener. That listener
 * stores the mail on a SelectionDialog, which this page then receives as its SelectionListener.
 */
package org.brironor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.brironor.adapter.EmailAdapter;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.MailInfo;
import org.brironor.utils.CardResources;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.widget.EndlessListview;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionListener;

import org.brironor.home.GameRoomActivity;

public final class EmailListPage extends BasePage implements SelectionListener {
	protected EndlessListview listView;
	protected EmailAdapter adapter;
	EmailPageListener scrollListener;
	protected ArrayList<MailInfo> emails = new ArrayList<MailInfo>();
	/**
	 * Tracked only for the inbox page, and kept at zero or above by decrementUnread.
	 */
	private int unreadCount = 0;
	/**
	 * Passed to the adapter in initView, so only a map set before then reaches it.
	 */
	private Map<String, Bitmap> bitmaps = null;

	private void decrementUnread() {
		if (this.isInbox()) {
			--this.unreadCount;
			// The count is clamped so that duplicate read or delete replies cannot push it below
			// zero.
			this.unreadCount = this.unreadCount < 0 ? 0 : this.unreadCount;
			if (scrollListener != null) {
				scrollListener.onUnreadCountChanged(this.unreadCount);
			}
		}

	}

	@Override
	public final int getLayoutId() {
		return R.layout.endless_list;
	}

	@Override
	public final void onItemSelected(SelectionDialog dialog, int actionId) {
		// The mail attached by EmailActionListener; ids 0, 1 and 2 here match the report, remove
		// and view-info entries it adds.
		MailInfo item = (MailInfo) dialog.getData();
		if (item != null) {
			int mailId = item.id;
			switch (actionId) {
			case 0:
				final String content = this.getResources().getString(R.string.qst_report_spam);
				DialogUtils.showConfirm(content, new ReportSpamCallback(this, mailId), ownerActivity);
				return;
			case 1:
				final String content1 = this.getResources().getString(R.string.qst_remove_email);
				DialogUtils.showConfirm(content1, new RemoveEmailCallback(this, mailId), ownerActivity);
				break;
			case 2:
				// Opens GameRoomActivity for the mail's sender, passed under the key username_key.
				Intent intent = new Intent(this.getActivity(), GameRoomActivity.class);
				String username = item.username;
				intent.putExtra("username_key", username);
				this.getActivity().startActivity(intent);
				break;
			}

		}
	}

	@Override
	public final void initView(View root) {
		this.listView = (EndlessListview) root.findViewById(R.id.list_view_id);
		this.adapter = new EmailAdapter(this.getActivity(), emails, bitmaps);
		this.listView.setAdapter(adapter);
		this.listView.setOnLoadMoreListener(new EmailScrollListener(this));
		this.listView.setOnItemClickListener(new EmailItemClickListener(this));
		this.adapter.setActionListener(new EmailActionListener(this));
	}

	public final void setBitmaps(Map<String, Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public final void setScrollListener(EmailPageListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public final void handleMessage(CommandMessage msg) {
		Command rootCommand = (Command) msg.obj;
		switch (msg.what) {
		case 41:
			Map<String, String> params = rootCommand.getParams();
			final int currentPage = CardResources.parseInt(lookupParam(params, 94), 0);
			final int itemsLen = CardResources.parseInt(lookupParam(params, 95), 0);
			final int total = CardResources.parseInt(lookupParam(params, 82), 0);
			final int unreadVal = CardResources.parseInt(params.get("unread"), 0);
			// The box is the inbox when parameter 84 parses to -1, the same value isInbox compares
			// against the page id.
			final boolean inbox = CardResources.parseInt(this.lookupParam(params, 84)) == -1;
			if (inbox) {
				this.unreadCount = unreadVal;

				if (this.scrollListener != null) {
					this.scrollListener.onUnreadCountChanged(this.unreadCount);
				}
			}
			// For example, an offset of 20 with 5 items and a total of 25 gives 25 < 25, which is
			// false, so no more loading is offered.
			listView.setHasMore(currentPage + itemsLen < total);
			// An offset of 0 means a fresh first batch, which replaces the list instead of being
			// appended to it.
			if (currentPage == 0) {
				emails.clear();
			}
			Vector<Command> commands = rootCommand.getChildren();
			Iterator<Command> iterator;
			Command command;
			MailInfo item;
			if (commands != null) {
				for (iterator = commands.iterator(); iterator.hasNext();) {
					command = iterator.next();
					item = new MailInfo();
					item.inbox = inbox;
					item.parse(command);

					// Marking outbox mail as read means deleting it never lowers the unread count.
					if (!inbox) {
						// Mail from outbox will be read
						item.read = true;
					}

					emails.add(item);
				}
			}
			adapter.notifyDataSetChanged();
			// This re-arms the endless list so the next scroll can call onLoadMore again.
			listView.finishLoading();

			if (scrollListener != null) {
				scrollListener.onPageListReady(this, this.listView);
			}
			break;
		case 42:
			int msgId = CardResources.parseInt(lookupParam( //
					rootCommand.getParams(), 81));
			MailInfo item1 = null;
			// item1 is reset after each miss, so it is non-null after the loop only when a mail
			// with msgId was found.
			for (Iterator<MailInfo> iterator2 = emails.iterator(); iterator2.hasNext();) {
				item1 = iterator2.next();
				if (item1.id == msgId) {
					break;
				}
				item1 = null;
			}
			if (item1 != null) {
				// The count drops only on the first read of a mail, so a repeated reply for the
				// same id does not lower it twice.
				if (!item1.read) {
					this.decrementUnread();
				}
				item1.read = true;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 43:
			int msgId1 = CardResources.parseInt(lookupParam( //
					rootCommand.getParams(), 81), -1);
			boolean flag = false;
			for (Iterator<MailInfo> iterator3 = emails.iterator(); iterator3.hasNext();) {
				item = iterator3.next();
				if (item.id == msgId1) {
					// The mail is removed through the iterator so the list can be changed during
					// the loop.
					iterator3.remove();
					flag = true;
					if (!item.read) {
						this.decrementUnread();
					}
					break;
				}
			}
			if (flag && adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public final void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public final int getItemCount() {
		// The result is never below 10: 3 mails gives 10 and 25 gives 25, and it is 10 when there
		// is no adapter yet.
		int count = adapter != null ? adapter.getCount() : 10;
		count = count > 10 ? count : 10;
		return count;
	}

	public final boolean isInbox() {
		return this.getPageId() == -1;
	}
}
