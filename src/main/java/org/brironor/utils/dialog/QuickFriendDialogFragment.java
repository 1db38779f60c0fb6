/*
 * Wraps a CommandListFragment in a PageDialog. Thumbnails, the selection listener and incoming
 * command messages all go straight to the page.
 */
package org.brironor.utils.dialog;

import android.graphics.Bitmap;

import java.util.Map;

import org.brironor.handler.card.CommandMessage;
import org.brironor.ui.CommandListFragment;
import org.brironor.ui.OnItemSelectedListener;

/** The friends of reply 106 to pick one from. */
public class QuickFriendDialogFragment extends PageDialog<CommandListFragment> {

    public QuickFriendDialogFragment() {
        super(new CommandListFragment());
    }

    public void setBitmaps(Map<String, Bitmap> bitmaps) {
        page.setThumbnails(bitmaps);
    }

    public void setOnFriendSelected(OnItemSelectedListener listener) {
        page.setSelectListener(listener);
    }

    /**
     * The page fills its list from each message passed on here.
     */
    public void handleMessage(CommandMessage message) {
        page.handleMessage(message);
    }
}
