/*
 * Immutable choice that ChoiceParser builds from one "id:data:label" entry.
 */
package org.brironor.model;

/** One choice of a notice: "id:data:label". */
public final class ChoiceItem {
    private final int id;
    private final String data, label;

    public ChoiceItem(int id, String data, String label) {
        this.id = id;
        this.data = data;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    /**
     * Data can be empty, and ChoiceParser.getItems(false) leaves out any choice whose data is
     * empty.
     */
    public String getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }
}
