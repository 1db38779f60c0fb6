package org.brironor.handler.card;

/** A reply handed from a screen to one of its pages: what is the command id, obj its payload. */
public final class CommandMessage {
    public final int what;
    public final Object obj;

    public CommandMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
