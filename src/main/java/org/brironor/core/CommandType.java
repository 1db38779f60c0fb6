package org.brironor.core;

import org.brironor.data.ExtDatabase;

/** The type of a server command: id is the ExtDatabase index of the command's name. */
public final class CommandType {
    public final int id;

    private CommandType(int id) {
        this.id = id;
    }

    /** Null for a null name and for one the table does not hold (ExtDatabase.getId throws then). */
    public static CommandType fromName(String name) {
        if (name == null) {
            return null;
        }
        try {
            return new CommandType(ExtDatabase.getInstance().getId(name));
        } catch (NullPointerException unknown) {
            return null;
        }
    }
}
