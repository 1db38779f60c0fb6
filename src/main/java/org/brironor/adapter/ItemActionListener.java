package org.brironor.adapter;

import android.view.View;

import org.brironor.model.MailSendRequest;

public interface ItemActionListener {
    void onItemAction(View view, MailSendRequest item);
}
