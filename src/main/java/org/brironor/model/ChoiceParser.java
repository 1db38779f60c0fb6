package org.brironor.model;

import java.util.ArrayList;
import java.util.List;

import org.brironor.utils.CardResources;

/**
 * Reads a notice's choices, "id:data:label" entries (as in the default "0::Dismiss"). The tree
 * does not show the separator between entries; ';' is used.
 */
public final class ChoiceParser {
    private final List<ChoiceItem> items = new ArrayList<ChoiceItem>();

    public void parse(String actions) {
        items.clear();
        for (String entry : actions.split(";")) {
            String[] parts = entry.split(":", 3);
            if (parts.length == 3) {
                items.add(new ChoiceItem(CardResources.parseInt(parts[0]), parts[1], parts[2]));
            }
        }
    }

    /** With withEmpty false, choices that carry no data are left out. */
    public List<ChoiceItem> getItems(boolean withEmpty) {
        List<ChoiceItem> list = new ArrayList<ChoiceItem>();
        for (ChoiceItem item : items) {
            if (withEmpty || item.getData().length() > 0) {
                list.add(item);
            }
        }
        return list;
    }
}
