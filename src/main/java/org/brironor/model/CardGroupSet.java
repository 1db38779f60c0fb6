package org.brironor.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The card groups of a desk as the server sends them (attributes 40 and 44).
 * <p>
 * The code shows only the shape (positions, then groups, then card ids), not the text, so this is
 * the one place that defines it: positions are separated by '|', a position is
 * {@code position#group;group...}, a group is {@code groupId:cardId,cardId...}. For example
 * "0#0:12,13;1:40|2#0:7" is a hand of two groups and a pile of one card. A card id of 0 is a card
 * whose face is not known; the others are face up.
 */
public class CardGroupSet {
    private final List<CardGroupList> groups = new ArrayList<CardGroupList>();

    public List<CardGroupList> getGroups() {
        return groups;
    }

    /** Adds the positions read from text; empty text adds none. */
    public void parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (String part : text.split("\\|")) {
            int mark = part.indexOf('#');
            CardGroupList list = new CardGroupList();
            list.setPosition(Integer.parseInt(part.substring(0, mark).trim()));
            for (String group : part.substring(mark + 1).split(";")) {
                if (group.length() == 0) {
                    continue;
                }
                int colon = group.indexOf(':');
                int groupId = Integer.parseInt(group.substring(0, colon).trim());
                List<Card> cards = new ArrayList<Card>();
                for (Integer id : parseIds(group.substring(colon + 1))) {
                    Card card = new Card(id);
                    card.setGroupId(groupId);
                    if (id != 0) {
                        card.setFaceUp();
                    }
                    cards.add(card);
                }
                list.addGroup(new CardGroup(groupId, cards));
            }
            groups.add(list);
        }
    }

    /** "3,7,9" gives [3, 7, 9]; empty text gives none. */
    public static List<Integer> parseIds(String text) {
        List<Integer> ids = new ArrayList<Integer>();
        for (String id : text.split(",")) {
            if (id.trim().length() > 0) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        return ids;
    }
}
