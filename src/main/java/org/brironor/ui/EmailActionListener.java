package org.brironor.ui;

import android.view.View;
import android.widget.ImageView;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.adapter.ItemActionListener;
import org.brironor.model.MailInfo;
import org.brironor.utils.dialog.DialogUtils;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionItem;

final class EmailActionListener implements ItemActionListener {

	final EmailListPage owner;

	EmailActionListener(EmailListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemAction(View actionSrc, MailInfo item) {
		// Outbox mails go straight to a delete confirmation; inbox mails get a three-action popup.
		if (!item.inbox) {
			final String content = owner.getResources().getString(R.string.qst_remove_email);
			DialogUtils.showConfirm(content, new DeleteConfirmCallback(this, item), owner.ownerActivity);
			return;
		}

		ImageView imageView = (ImageView) actionSrc;
		// Shows sub_icon while the popup is open. IconResetCallback restores add_icon when
		// the popup closes.
		imageView.setImageResource(R.drawable.sub_icon);
		SelectionDialog selectionDialog = new SelectionDialog(owner.getActivity(), 2);
		selectionDialog.setDismissListener(new IconResetCallback(this, imageView));
		// These ids must match the cases in EmailListPage.onItemSelected.
		selectionDialog.addItem(new SelectionItem(2, owner.getString(R.string.view_info)));
		selectionDialog.addItem(new SelectionItem(1, owner.getString(R.string.email_remove)));
		selectionDialog.addItem(new SelectionItem(0, owner.getString(R.string.email_report)));
		selectionDialog.setListener(owner);
		// Stored on the dialog so onItemSelected can read the mail back.
		selectionDialog.setData(item);
		selectionDialog.show(actionSrc);
	}
}
