package org.brironor.widget;

import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

/**
 * The dealer's pot: its amount in the header text and its chips in the body view. A new amount
 * waits until the chips arrive (settle) unless it is to show at once.
 */
public class DealerView {
    private final TextView header;
    private final View body;
    private final boolean chips;
    private long amount;
    private long pending;

    /** chips: the table shows the pot's chips (the poker screen's table mode 1). */
    public DealerView(View header, View body, boolean chips) {
        this.header = (TextView) header;
        this.body = body;
        this.chips = chips;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount, boolean show) {
        this.amount = pending = amount;
        if (show) {
            refresh();
        }
    }

    /** The pot's new amount, shown now or when settle is called. */
    public void updateAmount(long amount, boolean now) {
        pending = amount;
        if (now) {
            settle();
        }
    }

    public void settle() {
        amount = pending;
        refresh();
    }

    public void refresh() {
        header.setText(String.valueOf(amount));
        header.setVisibility(amount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateChips(boolean visible) {
        body.setVisibility(chips && visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Centre of the pot's chips. */
    public Point getPosition() {
        return new Point(body.getLeft() + body.getWidth() / 2, body.getTop() + body.getHeight() / 2);
    }

    public void clear() {
        amount = pending = 0;
        refresh();
        updateChips(false);
    }
}
