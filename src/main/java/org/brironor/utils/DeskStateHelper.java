package org.brironor.utils;

import org.brironor.model.DeskManager;

/** Keeps the desks of the table last loaded. Nothing in the tree reads them back yet. */
public final class DeskStateHelper {
    static DeskManager saved;

    private DeskStateHelper() {
    }

    public static void save(DeskManager desks) {
        saved = desks;
    }
}
