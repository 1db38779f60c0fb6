/*
 * Receives the ShopItem chosen by the user.
 */
package org.brironor.ui;

import org.brironor.model.ShopItem;

public interface ShopItemSelectListener {
    void onItemSelected(ShopItem item);
}
