package org.brironor.utils.dialog;

public interface SaveAccountCallback {
    /** The user confirmed leaving. */
    void onCheckLogin();

    void onSaveAccountChanged(boolean save);
}
