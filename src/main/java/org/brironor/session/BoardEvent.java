package org.brironor.session;

/**
 * An event of a desk, told with the actions offered to it (type 0) or alone (type 6: the desk's
 * player has finished the round).
 */
public final class BoardEvent {
    public final int type;

    public BoardEvent(int type) {
        this.type = type;
    }
}
