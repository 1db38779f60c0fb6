package org.brironor.session;

/**
 * An action offered on a desk; type is its index in the action names (6: play cards).
 */
public final class BoardEvent {
    public final int type;

    public BoardEvent(int type) {
        this.type = type;
    }
}
