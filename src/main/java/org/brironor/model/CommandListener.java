package org.brironor.model;

import java.util.Map;

import org.brironor.session.BoardEvent;
import org.brironor.widget.BoardState;

/**
 * What the desk manager reports to its screen.
 */
public interface CommandListener {
    /** A desk was activated; userInteraction is true for a tap on its seat. */
    void onDeskActive(BoardState body, boolean userInteraction);

    /** A desk was selected or, with deselect, deselected. */
    void onDeskAction(BoardState body, boolean deselect, boolean isCurrentBoard);

    void onDeskUpdated(BoardState body);

    /** The server offered an action (key) on a desk, with the tag (extra) to send back with it. */
    void onBoardAction(BoardState body, Map<String, String> attrs, String key, BoardEvent event, String extra);

    void onResetGames(boolean needReport);
}
