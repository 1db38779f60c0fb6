package org.brironor.model;

import android.util.SparseArray;

import java.util.Map;

import org.brironor.chat.ChatFormatter;
import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.session.AppSession;
import org.brironor.session.BoardEvent;
import org.brironor.utils.CardResources;
import org.brironor.widget.BoardState;
import org.brironor.widget.UserSit;

/**
 * The desks of the open table, by seat, and the table itself. All input is server attributes.
 */
public class DeskManager {
    /** The game, from the table info (attribute 23, as the join command gives it). */
    public int gameType;
    /** The game id under which the board list is reopened; the same attribute 23. */
    public int tableId;
    public int zoneId;
    public int roomId;
    /** 0 idle, 2 playing, 3 closing; set by the screen. */
    public int tableMode;
    /** 1 on phones. */
    public int layoutMode;
    /** The card table of this game. */
    public SparseArray<CardKeyInfo> deck;
    private final SparseArray<BoardState> boards = new SparseArray<BoardState>();
    private final SparseArray<UserSit> seatViews = new SparseArray<UserSit>();
    private final Table table = new Table();
    private CommandListener listener;
    private BoardState selected;

    /** The table's state, host and base bet. */
    public static final class Table {
        private boolean playing;
        private String host;
        private long baseBet;

        public boolean isPlaying() {
            return playing;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public long getBaseBet() {
            return baseBet;
        }
    }

    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    /** The layout that holds the seat views registers each one under its seat number. */
    public void setSeatView(int seat, UserSit view) {
        seatViews.put(seat, view);
    }

    private static String attr(Map<String, String> attrs, int index) {
        return AttrDatabase.getInstance().lookup(attrs, index);
    }

    /** The desk of the player named by attribute 35. */
    public BoardState findByCommand(Command command) {
        return findByName(attr(command.getParams(), 35));
    }

    public BoardState findByName(String name) {
        for (int i = 0; i < boards.size(); i++) {
            BoardState board = boards.valueAt(i);
            if (board.player.getName() != null && board.player.getName().equals(name)) {
                return board;
            }
        }
        return null;
    }

    /**
     * Seats the player the command names, or updates his desk, and reports it. The seat is read
     * with attribute 18 and the avatar URL with 6, as the join and user-info replies read them;
     * the table's places count from the own seat (0), so the server is taken to number the seats
     * from the player it writes to (the code shows no turning of seat numbers). Without cards
     * (noCards) the desk's old card views are let go.
     */
    public BoardState createFromCommand(Command command, boolean noCards) {
        Map<String, String> attrs = command.getParams();
        String name = attr(attrs, 35);
        if (name == null) {
            return null;
        }
        BoardState board = findByName(name);
        if (board == null) {
            board = new BoardState(name, CardResources.parseInt(attr(attrs, 18), 0), attr(attrs, 6));
            board.info.seat = board.player.getSeat();
            board.info.tableId = tableId;
            board.setActive(!table.playing);
            board.seatView = seatViews.get(board.player.getSeat());
            if (board.seatView != null) {
                board.seatView.setOnClickListener(new SeatClickListener(this, board));
            }
            boards.put(board.player.getSeat(), board);
        }
        if (noCards) {
            BoardState.hideCards(board.cards);
            board.cards.clear();
        }
        board.refresh();
        if (listener != null) {
            listener.onDeskUpdated(board);
        }
        return board;
    }

    public void removeBoard(BoardState board) {
        if (board == null) {
            return;
        }
        board.hide();
        boards.remove(board.player.getSeat());
        if (selected == board) {
            select(null, false);
        }
    }

    public SparseArray<BoardState> getBoards() {
        return boards;
    }

    public BoardState getMyBoard() {
        for (int i = 0; i < boards.size(); i++) {
            if (boards.valueAt(i).player.isMine()) {
                return boards.valueAt(i);
            }
        }
        return null;
    }

    public Table getTable() {
        return table;
    }

    public void setPlaying(boolean playing) {
        table.playing = playing;
    }

    public void setTableMode(int mode) {
        tableMode = mode;
        table.playing = mode == 2;
        for (int i = 0; mode == 2 && i < boards.size(); i++) {
            boards.valueAt(i).player.setFinished(false);
        }
    }

    /**
     * Reads the table itself from the table info (code 63) before its desks are cleared: game
     * 23, zone 12, room 24, base bet 27 and host 89, as the join command and code 39 read them.
     */
    public void prepare(Map<String, String> attrs) {
        gameType = tableId = CardResources.parseInt(attr(attrs, 23), gameType);
        zoneId = CardResources.parseInt(attr(attrs, 12), zoneId);
        roomId = CardResources.parseInt(attr(attrs, 24), roomId);
        table.baseBet = CardResources.parseLong(attr(attrs, 27));
        table.host = attr(attrs, 89);
        deck = AppSession.tables.get(gameType);
    }

    /**
     * Loads the table info after the desks were cleared. No attribute shown in the code names
     * the seated players, so the desks come back one by one through code 12; what is loaded here
     * is a fresh round.
     */
    public void load(Map<String, String> attrs) {
        if (listener != null) {
            listener.onResetGames(true);
        }
    }

    public void clear() {
        for (int i = 0; i < boards.size(); i++) {
            boards.valueAt(i).hide();
        }
        boards.clear();
        selected = null;
        table.playing = false;
    }

    /**
     * A tap on a seat: it is selected, or deselected when it already was,
     * and then activated. The selected desk is the one the chat addresses.
     */
    void select(BoardState board, boolean userInteraction) {
        boolean deselect = board != null && board == selected;
        BoardState previous = selected;
        selected = deselect ? null : board;
        ChatFormatter.getInstance().setSelectedDesk(selected);
        if (listener != null && board != null) {
            listener.onDeskAction(board, deselect, board == previous);
            listener.onDeskActive(board, userInteraction);
        }
    }

    /** An action the server offers on a desk, with the tag to send back with it; no desk event (0). */
    public void offerAction(BoardState board, Map<String, String> attrs, String name, int index, String tag) {
        if (listener != null) {
            listener.onBoardAction(board, attrs, name, new BoardEvent(0), tag);
        }
    }

    /** A desk given its place (code 15's rank): its player has finished the round (event 6). */
    public void reportFinished(BoardState board, Map<String, String> attrs) {
        if (listener != null) {
            listener.onBoardAction(board, attrs, null, new BoardEvent(6), null);
        }
    }
}
