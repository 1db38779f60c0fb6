package org.brironor.chat;

import android.content.Context;
import android.text.SpannableString;

import org.brironor.widget.BoardState;

/**
 * Formats chat text for the bubbles and keeps what the chat addresses: the last chat notice and
 * the selected desk.
 */
public final class ChatFormatter {
    private static ChatFormatter instance;
    private ChatInfo info;
    private BoardState selectedDesk;

    public static ChatFormatter getInstance() {
        if (instance == null) {
            instance = new ChatFormatter();
        }
        return instance;
    }

    public static ChatFormatter getInstance(Context context) {
        return getInstance();
    }

    /** Bubble text: the message without surrounding blanks. */
    public CharSequence format(String text) {
        return new SpannableString(text.trim());
    }

    public void setInfo(ChatInfo info) {
        this.info = info;
    }

    public BoardState getSelectedDesk() {
        return selectedDesk;
    }

    public void setSelectedDesk(BoardState desk) {
        selectedDesk = desk;
    }
}
