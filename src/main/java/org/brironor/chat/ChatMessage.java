/*
 * Holds one chat line whose fields are final; toString joins them as "sender: text" for list
 * display.
 */
package org.brironor.chat;

/**
 * One line of the table chat.
 */
public final class ChatMessage {
    public final String sender;
    public final String text;

    public ChatMessage(String sender, String text) {
        this.sender = sender;
        this.text = text;
    }

    @Override
    public String toString() {
        return sender + ": " + text;
    }
}
