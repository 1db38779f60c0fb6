package org.brironor.chat;

/**
 * A chat notice from the server: who sent it, its title, text, extra and type.
 */
public final class ChatInfo {
    public String sender;
    public String title;
    public String content;
    public String extra;
    public int type;
}
