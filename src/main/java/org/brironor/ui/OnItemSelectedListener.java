package org.brironor.ui;

import org.brironor.model.CommandItem;

/**
 * Receives the CommandItem the user tapped in CommandListFragment.
 */
public interface OnItemSelectedListener {
    void onItemSelected(CommandItem item);
}
