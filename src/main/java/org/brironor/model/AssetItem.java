package org.brironor.model;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.utils.CardResources;
import org.brironor.utils.ImageCache;

/** An item the user owns (type 2: an avatar). */
public final class AssetItem {
    public int type;
    /** name and id are the same value: the reply to using an asset names it by attribute 81. */
    public String id, name, image;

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

    /**
     * For a page that shows pictures (bitmaps not null): asks ImageCache for each picture that
     * bitmaps lacks; the host hands it on to the page's onImageLoaded.
     */
    public static void loadMissingImages(List<AssetItem> items, Map<String, Bitmap> bitmaps) {
        for (AssetItem item : items) {
            if (bitmaps != null && item.image != null && !bitmaps.containsKey(item.image)) {
                ImageCache.getInstance().load(item.image);
            }
        }
    }

    /** Type (84), name (81) and image url (6), the indexes those values are read with elsewhere. */
    public void parse(Command command) {
        Map<String, String> params = command.getParams();
        AttrDatabase names = AttrDatabase.getInstance();
        type = CardResources.parseInt(names.lookup(params, 84));
        name = id = names.lookup(params, 81);
        image = names.lookup(params, 6);
    }
}
