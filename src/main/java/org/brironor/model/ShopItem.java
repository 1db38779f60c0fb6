package org.brironor.model;

import org.brironor.data.AttrDatabase;
import org.json.JSONObject;

/** An item of the shop or charge list, which arrives as JSON keyed by attribute names. */
public final class ShopItem {
    public String id, name, price, image;

    /** id (81), name (30), price (90) and image url (6), the indexes those values are read with elsewhere. */
    public void fillFrom(JSONObject json) {
        AttrDatabase names = AttrDatabase.getInstance();
        id = json.optString(names.getName(81));
        name = json.optString(names.getName(30));
        price = json.optString(names.getName(90));
        image = json.optString(names.getName(6));
    }
}
