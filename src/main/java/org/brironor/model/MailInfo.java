package org.brironor.model;

import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.utils.CardResources;
import org.brironor.utils.Codec;

/** One mail: a list entry, or the mail a reply opens. */
public final class MailInfo {
    public int id, boxType;
    /** The other party: the sender of an inbox mail, the recipient of a sent one. */
    public String username, title, content;
    /** inbox is set by the list that holds it. No index for the read state is shown in the tree. */
    public boolean inbox, read;

    /** Reads id (81), user (35), and the Base64 title (30) and content (67, as chat carries text). */
    public void parse(Command command) {
        Map<String, String> params = command.getParams();
        AttrDatabase names = AttrDatabase.getInstance();
        id = CardResources.parseInt(names.lookup(params, 81));
        username = names.lookup(params, 35);
        title = text(names.lookup(params, 30));
        content = text(names.lookup(params, 67));
    }

    private static String text(String encoded) {
        return encoded == null ? null : new String(Codec.decode(encoded));
    }
}
