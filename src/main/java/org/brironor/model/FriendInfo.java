package org.brironor.model;

import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.utils.CardResources;

/** A friend, a friend request or a user picked from a list. */
public final class FriendInfo {
    public String username, userId, avatar;
    /**
     * Where the friend plays, read from 23, 12, 24, 27 and 18: the attributes and order in which
     * ProfileService.requestTable takes a table's place. -1 when absent.
     */
    public int tableId, roomId, level, serverId, gameType;

    public void setCommand(Command command) {
        fillFrom(command.getParams());
    }

    /** Name and id (35), avatar url (6), and the board. No separate id index is shown, so userId is the name. */
    public void fillFrom(Map<String, String> params) {
        AttrDatabase names = AttrDatabase.getInstance();
        username = names.lookup(params, 35);
        userId = username;
        avatar = names.lookup(params, 6);
        tableId = CardResources.parseInt(names.lookup(params, 23), -1);
        roomId = CardResources.parseInt(names.lookup(params, 12), -1);
        level = CardResources.parseInt(names.lookup(params, 24), -1);
        serverId = CardResources.parseInt(names.lookup(params, 27), -1);
        gameType = CardResources.parseInt(names.lookup(params, 18), -1);
    }

    /** True when the friend sits at a board. */
    public boolean canJoinBoard() {
        return gameType >= 0;
    }
}
