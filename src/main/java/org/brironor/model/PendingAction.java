package org.brironor.model;

/** A game request held back while the board's rules are shown; value1..5 are sendGameRequest's arguments. */
public final class PendingAction {
    public final String rules;
    public final int value1, value2, value3, value4, value5;

    public PendingAction(String rules, int value1, int value2, int value3, int value4, int value5) {
        this.rules = rules;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }
}
