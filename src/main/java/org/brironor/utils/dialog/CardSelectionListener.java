/*
 * Receives the card picked in CardRevealDialog.
 */
package org.brironor.utils.dialog;

import org.brironor.model.Card;

public interface CardSelectionListener {
    void reportSelection(Card card);
}
