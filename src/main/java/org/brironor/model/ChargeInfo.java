package org.brironor.model;

/** What the payment query found: type 0 is in-app purchase on the phone. */
public final class ChargeInfo {
    private final int type;

    public ChargeInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
