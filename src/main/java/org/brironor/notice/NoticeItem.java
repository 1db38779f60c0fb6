package org.brironor.notice;

import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.utils.CardResources;
import org.brironor.utils.Codec;

/** A notice from the server: a dialog, a marquee line or an entry of the notice list. */
public final class NoticeItem {
    public long id;
    /** type 0 is a dialog; level 0 to 5 is its colour (3 warning, 4 hot). */
    public int type, level, mailType;
    /** actions: "id:data:label" choices. link: an http url, "mail", "chat" or "news". */
    public String title, message, actions, imageUrl, link;
    /** The Base64 request that opens the mail this notice is about. */
    public String mailId;
    public boolean unread;

    public void parse(Command command) {
        read(command.getParams());
    }

    /**
     * Reads id (81), type (84), title (30), message (2), image url (6) and link (198, "url").
     * No index is shown in the tree for level, actions, unread, mailType and mailId.
     */
    void read(Map<String, String> params) {
        AttrDatabase names = AttrDatabase.getInstance();
        id = CardResources.parseLong(names.lookup(params, 81));
        type = CardResources.parseInt(names.lookup(params, 84));
        title = names.lookup(params, 30);
        message = names.lookup(params, 2);
        imageUrl = names.lookup(params, 6);
        link = names.lookup(params, 198);
    }

    /** The request that opens this notice's mail, as it goes on the wire. */
    public byte[] toRequest() {
        return Codec.decode(mailId);
    }
}
