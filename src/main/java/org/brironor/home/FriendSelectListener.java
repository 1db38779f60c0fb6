/*
 * Routes a friend picked in the quick-friend dialog: into the recipient of the send dialog if one
 * is showing, otherwise into the compose tab, and then closes the quick-friend dialog.
 */
package org.brironor.home;

import org.brironor.model.FriendInfo;
import org.brironor.ui.EmailFragment;
import org.brironor.ui.OnItemSelectedListener;

final class FriendSelectListener implements OnItemSelectedListener {
    final MailFragment owner;

    FriendSelectListener(MailFragment mailFragment) {
        this.owner = mailFragment;
    }

    @Override
    public final void onItemSelected(FriendInfo friend) {
        if (this.owner.sendDialog != null && this.owner.sendDialog.isShowing()) {
            this.owner.sendDialog.setRecipient(friend.username);
            this.owner.quickFriendFragment.dismiss();
            return;
        }
        // Key 2 is where MailFragment.initialize stores the compose tab, so this cast fits that
        // page.
        EmailFragment f = (EmailFragment) this.owner.tabFragments.get(2);
        if (f != null) {
            f.fillSender(friend.username);
        }
        this.owner.quickFriendFragment.dismiss();
    }
}
