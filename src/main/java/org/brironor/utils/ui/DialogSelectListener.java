/*
 * Receives the NoticeItem tapped in AnchorPopup, after the popup has closed.
 */
package org.brironor.utils.ui;

import org.brironor.notice.NoticeItem;

public interface DialogSelectListener {
    void onSelected(NoticeItem item);
}
