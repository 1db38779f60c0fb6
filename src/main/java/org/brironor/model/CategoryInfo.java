package org.brironor.model;

import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.utils.CardResources;

/** One tab of the category screen. */
public final class CategoryInfo {
    public int id, kind;
    /** badge is shown on the tab when set; no index for it is shown in the tree, so parse leaves it. */
    public String title, badge;

    /** Reads the category id (115, as requests send it), kind (84) and title (30). */
    public void parse(Command command) {
        Map<String, String> params = command.getParams();
        AttrDatabase names = AttrDatabase.getInstance();
        id = CardResources.parseInt(names.lookup(params, 115));
        kind = CardResources.parseInt(names.lookup(params, 84));
        title = names.lookup(params, 30);
    }
}
