/*
 * Single callback telling the listener that editing has started.
 */
package org.brironor.ui;

public interface EditInfoCallback {
    void onEditStart();
}
