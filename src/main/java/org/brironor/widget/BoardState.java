package org.brironor.widget;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.brironor.model.Card;
import org.brironor.model.CardGroup;
import org.brironor.model.CardGroupList;
import org.brironor.model.CardGroupSet;
import org.brironor.model.CardKeyInfo;
import org.brironor.model.CardSet;
import org.brironor.model.TableInfo;
import org.brironor.model.TableState;
import org.brironor.session.AppSession;
import org.brironor.utils.CardResources;

/**
 * One desk of the table: its player, seat view, chips and card views by position (0: hand).
 */
public class BoardState {
    public final Player player;
    public final TableInfo info = new TableInfo();
    public UserSit seatView;
    public ChipStack chips;
    public final List<CardView> cards = new ArrayList<CardView>();
    public final List<CardView> playedCards = new ArrayList<CardView>();
    private final SparseArray<List<CardView>> piles = new SparseArray<List<CardView>>();
    private final TableState state = new TableState();
    private final CardSet cardSet = new CardSet(state);
    private long money;
    private boolean playing;

    public BoardState(String name, int seat, String avatarUrl) {
        player = new Player(name, seat, avatarUrl);
        piles.put(0, cards);
    }

    /** The player of a desk; the own one is the one with the signed-in user's name. */
    public final class Player {
        private final String name;
        private final int seat;
        private final String avatarUrl;
        private long bet;
        private String notice;
        private int state;
        private boolean active;
        private boolean turn;
        private boolean finished;
        private boolean left;

        Player(String name, int seat, String avatarUrl) {
            this.name = name;
            this.seat = seat;
            this.avatarUrl = avatarUrl;
        }

        public String getName() {
            return name;
        }

        public int getSeat() {
            return seat;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public long getBet() {
            return bet;
        }

        public int getCardCount() {
            return cards.size();
        }

        public String getNotice() {
            return notice;
        }

        public boolean isMine() {
            return CardResources.isCurrentUser(name);
        }

        public boolean isActive() {
            return active;
        }

        public boolean isIdle() {
            return !active;
        }

        public boolean isReady() {
            return state == 1;
        }

        public boolean isTurn() {
            return turn;
        }

        /** Seats on the right-hand side fan their cards the other way. */
        public boolean isMirrored() {
            return seat == 2 || seat == 4 || seat == 7 || seat == 9 || seat == 11;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
            refresh();
        }

        /** The hint for this turn, shown when a play is refused. */
        public void setInfo(String info) {
            notice = info;
        }

        public void setLeft(boolean left) {
            this.left = left;
        }
    }

    public static CardView findCard(List<CardView> views, int id) {
        for (CardView view : views) {
            if (view.getCardId() == id) {
                return view;
            }
        }
        return null;
    }

    /** Finds the view of a card under either of the ids the game's card table gives it. */
    public static CardView findCard(List<CardView> views, int gameType, int id) {
        for (CardView view : views) {
            int viewId = view.getCardId();
            if (normalizeId(gameType, viewId) == normalizeId(gameType, id)
                    || mapId(gameType, viewId) == mapId(gameType, id)) {
                return view;
            }
        }
        return null;
    }

    /** Stacks the views in list order, the last on top. */
    public static void reorder(List<CardView> views) {
        for (CardView view : views) {
            view.bringToFront();
        }
    }

    public static void hideCards(List<CardView> views) {
        for (CardView view : views) {
            view.reset();
        }
    }

    /** The card's main value in the game's card table; the id itself when the table lacks it. */
    public static int normalizeId(int gameType, int id) {
        CardKeyInfo info = lookup(gameType, id);
        return info == null ? id : info.getValue();
    }

    /** The card's second value in the game's card table; the id itself when the table lacks it. */
    public static int mapId(int gameType, int id) {
        CardKeyInfo info = lookup(gameType, id);
        return info == null ? id : info.getAltValue();
    }

    private static CardKeyInfo lookup(int gameType, int id) {
        SparseArray<CardKeyInfo> table = AppSession.tables.get(gameType);
        return table == null ? null : table.get(id);
    }

    public CardView getCard(int id) {
        return findCard(cards, id);
    }

    public int indexOf(int id) {
        return cards.indexOf(getCard(id));
    }

    /** The views at a position, created empty on first use. */
    public List<CardView> getCards(int position) {
        List<CardView> views = piles.get(position);
        if (views == null) {
            views = new ArrayList<CardView>();
            piles.put(position, views);
        }
        return views;
    }

    /** The cards shown now, by position and group. */
    public CardGroupSet getCardGroups() {
        CardGroupSet set = new CardGroupSet();
        for (int i = 0; i < piles.size(); i++) {
            CardGroupList list = new CardGroupList();
            list.setPosition(piles.keyAt(i));
            for (CardView view : piles.valueAt(i)) {
                Card card = view.getCard();
                CardGroup group = list.getGroup(card.getGroupId());
                if (group == null) {
                    group = new CardGroup(card.getGroupId(), new ArrayList<Card>());
                    list.addGroup(group);
                }
                group.addCard(card);
            }
            set.getGroups().add(list);
        }
        return set;
    }

    public CardSet getCardSet() {
        return cardSet;
    }

    public TableState getCardState() {
        return state;
    }

    /**
     * The hand's card ids as dealt, the ids the selection holds and the play sends back; a card
     * dealt under its second id keeps it (gameType is not needed for that).
     */
    public Integer[] getHandIds(int gameType) {
        Integer[] ids = new Integer[cards.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = cards.get(i).getCardId();
        }
        return ids;
    }

    public List<CardView> getCardHolder() {
        return cards;
    }

    public void reorderCards() {
        reorder(cards);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isActive() {
        return player.active;
    }

    /** Active: taking part in the round; an inactive desk waits for the next one. */
    public void setActive(boolean active) {
        player.active = active;
        info.setWaiting(!active);
    }

    /** 1: ready, 0: not. */
    public void setState(int state) {
        player.state = state;
        refresh();
    }

    public void setHighlighted(boolean highlighted) {
        if (seatView != null) {
            seatView.setActivated(highlighted);
        }
    }

    public void setStatusText(String text) {
        showStatus(true, text);
    }

    public void setAvatar(Bitmap bitmap) {
        if (seatView != null) {
            seatView.setAvatar(bitmap);
        }
    }

    public void setAmount(long amount) {
        updateMoney(amount, false);
    }

    public void setBet(long bet) {
        player.bet = bet;
    }

    /** Sets the money, or with relative adds to it. */
    public void updateMoney(long value, boolean relative) {
        money = relative ? money + value : value;
        if (seatView != null) {
            seatView.moneyText.setText(String.valueOf(money));
        }
    }

    public void refreshChips() {
        if (chips != null) {
            chips.setAmount(player.bet);
        }
    }

    public void showStatus(boolean show, String text) {
        player.notice = text;
        showLine(show, text);
    }

    /** Shows text on the seat; with keep it also becomes the player's notice. */
    public void showText(boolean keep, String text) {
        if (keep) {
            player.notice = text;
        }
        showLine(true, text);
    }

    private void showLine(boolean show, String text) {
        if (seatView != null) {
            seatView.statusText.setText(text);
            seatView.statusText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Opens or closes the own play for this turn. */
    public void setTurnActive(boolean active) {
        player.turn = active;
        info.setOpen(active);
        setHighlighted(active);
    }

    public void hide() {
        if (seatView != null) {
            seatView.setVisibility(View.GONE);
        }
        hideCards(cards);
    }

    /** Shows the seat as the player is now: name, money, ready, finished or left. */
    public void refresh() {
        if (seatView != null) {
            seatView.setVisibility(View.VISIBLE);
            seatView.bind(player.name, money, player.isReady(), player.finished || player.left);
        }
    }
}
