package org.brironor.model;

/**
 * A desk's place at the table: its seat, the table's id, whether it may play now (open), and
 * whether it waits for the next round.
 */
public class TableInfo {
    int seat;
    int tableId;
    boolean open;
    boolean waiting;

    public int getSeat() {
        return seat;
    }

    public int getTableId() {
        return tableId;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }
}
