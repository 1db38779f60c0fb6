package org.brironor.chat;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * The bubbles of one seat, made from the seat's bubble layout with the stack's current text.
 */
public final class BubbleStack {
    private final Context context;
    private final List<ChatBubble> bubbles = new ArrayList<ChatBubble>();
    private int layoutId;
    private CharSequence text;

    public BubbleStack(Context context) {
        this.context = context;
    }

    public void setLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    /** A new bubble with the current text. */
    public ChatBubble getBubble() {
        ChatBubble bubble = new ChatBubble(LayoutInflater.from(context).inflate(layoutId, null));
        bubble.setText(text);
        bubbles.add(bubble);
        return bubble;
    }

    public void remove(ChatBubble bubble) {
        bubbles.remove(bubble);
    }
}
