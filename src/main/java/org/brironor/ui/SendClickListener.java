/*
 * Sends the text of a chat page's input through ProfileService and then clears the input. Empty
 * input is ignored, but whitespace-only text has non-zero length and is sent.
 */
package org.brironor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.brironor.service.ProfileService;

final class SendClickListener implements View.OnClickListener {

    SendClickListener(ChatPage chatPage, EditText edittext) {
        page = chatPage;
        input = edittext;
    }

    final ChatPage page;
    private final EditText input;

    @Override
    public final void onClick(View v) {
        String message = input.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            ProfileService.getInstance().sendMessage(message);
            input.getText().clear();
        }
    }
}
