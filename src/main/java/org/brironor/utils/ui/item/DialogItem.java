package org.brironor.utils.ui.item;

/** A button of a notice dialog: command is the Base64 request sent when it is tapped (none: just closes). */
public class DialogItem {
    public final int id, order;
    public final String command, label;

    public DialogItem(int id, int order, String command, String label) {
        this.id = id;
        this.order = order;
        this.command = command;
        this.label = label;
    }
}
