package org.brironor.chat;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

/**
 * A chat bubble over a seat. Its text sits in the content view's chat_text, and the content is
 * measured on every change so that callers can place the bubble by its size.
 */
public final class ChatBubble extends PopupWindow {
    private final TextView textView;
    private int seat;
    private boolean group;
    private Message message;

    public ChatBubble(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView = (TextView) content.findViewById(R.id.chat_text);
        // inflated without a parent: a TextView reads its params when its text changes again
        if (content.getLayoutParams() == null) {
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /** The message that will expire this bubble. */
    public void setMessage(Message message) {
        this.message = message;
    }
}
