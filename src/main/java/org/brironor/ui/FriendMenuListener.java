/*
 * Builds and shows a popup menu for one friend row. The tapped ImageView gets a different icon
 * while the menu is open and is handed to IconResetListener for the dismiss. The friend is
 * attached to the dialog so the fragment can read it back in onItemSelected.
 */
package org.brironor.ui;

import android.view.View;
import android.widget.ImageView;

import com.gamebai.danhbai.tienlen.miennam.R;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionItem;

import org.brironor.adapter.ItemMenuListener;
import org.brironor.model.FriendInfo;

final class FriendMenuListener implements ItemMenuListener {
    final FriendListFragment owner;

    FriendMenuListener(FriendListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemMenuRequested(View view, FriendInfo friend) {
        // Join board is offered only when canJoinBoard is true, while view info is always offered.
        // Choices are delivered to the fragment's onItemSelected.
        SelectionDialog dialog = new SelectionDialog(owner.getActivity(), 2);
        if (friend.canJoinBoard()) {
            SelectionItem item = new SelectionItem(2, owner.getString(R.string.join_board));
            dialog.addItem(item);
        }
        SelectionItem item = new SelectionItem(0, owner.getString(R.string.view_info));
        dialog.addItem(item);
        dialog.setListener(owner);
        // The cast requires the adapter to pass an ImageView; any other view type throws
        // ClassCastException.
        ImageView imageView = (ImageView) view;
        imageView.setImageResource(R.drawable.sub_icon);
        dialog.setDismissListener(new IconResetListener(this, imageView));
        dialog.setData(friend);
        dialog.show(view);
    }
}
