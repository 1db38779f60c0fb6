package org.brironor.utils;

/** A callback with no argument and no result. */
public interface NoAction {
    void action();
}
