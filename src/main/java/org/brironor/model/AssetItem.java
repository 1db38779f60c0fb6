package org.brironor.model;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.utils.CardResources;

/** An item the user owns (type 2: an avatar). */
public final class AssetItem {
    public int type;
    /** name and id are the same value: the reply to using an asset names it by attribute 81. */
    public String id, name, image;

    /** Type (84), name (81) and image url (6), the indexes those values are read with elsewhere. */
    /** Adds one parsed item per command; null adds nothing. */
    public static void parseAll(Vector<Command> commands, List<AssetItem> into) {
        if (commands != null) {
            for (Command command : commands) {
                AssetItem item = new AssetItem();
                item.parse(command);
                into.add(item);
            }
        }
    }

    public void parse(Command command) {
        Map<String, String> params = command.getParams();
        AttrDatabase names = AttrDatabase.getInstance();
        type = CardResources.parseInt(names.lookup(params, 84));
        name = id = names.lookup(params, 81);
        image = names.lookup(params, 6);
    }
}
