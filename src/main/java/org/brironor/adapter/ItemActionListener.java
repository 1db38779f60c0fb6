/*
 * Receives taps on a mail row's action icon, along with that row's mail.
 */
package org.brironor.adapter;

import android.view.View;

import org.brironor.model.MailInfo;

public interface ItemActionListener {
    void onItemAction(View view, MailInfo item);
}
