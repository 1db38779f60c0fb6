/*
 * Runs a card table game on the VnThirteenLayout and checks each local play against the server's
 * reply. A play starts from the layout's predicate or from menu action 6. It asks the CardSet for
 * a playable subset of the chosen cards, animates that subset out of the hand, sends it through
 * ProfileService and sets needsRefresh. When the server's move reaches animateGroupsToDesk, or
 * this player's sit command arrives, a pending flag can put the layout's stored group back into
 * the hand. Skip is sent at once or after a confirm dialog, depending on isTurnOffEnabled.
 */
package org.brironor.home;

import android.os.Bundle;
import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.base.GameTableActivity;
import org.brironor.session.BoardEvent;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.MoveInfo;
import org.brironor.layout.ArrangeCallback;
import org.brironor.layout.CardPredicate;
import org.brironor.layout.InGameLayout;
import org.brironor.layout.VnThirteenLayout;
import org.brironor.model.Card;
import org.brironor.model.CardGroup;
import org.brironor.model.CardSet;
import org.brironor.model.CardGroupSet;
import org.brironor.service.ProfileService;
import org.brironor.effects.GameEffects;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

public class TlmnGameActivity extends GameTableActivity {
    /**
     * Set after a play is sent; cleared when the server's move is checked, on reset, when the
     * board is cleared and whenever arrangeCards runs.
     */
    private boolean needsRefresh;
    private boolean autoArrange;
    /**
     * When true, skipping asks for confirmation; it is loaded from setting.turnoff (default true)
     * and updated by onSettingChanged.
     */
    private boolean isTurnOffEnabled;

    public TlmnGameActivity() {
        needsRefresh = false;
        autoArrange = true;
        isTurnOffEnabled = true;
    }

    /**
     * Unchooses every card in the player's hand, and does nothing before the player's board
     * exists.
     */
    final void deselectCards() {
        BoardState board = deskManager.getMyBoard();
        if (board == null) {
            return;
        }
        List<CardView> selectedCards = board.cards;
        for (CardView cardView : selectedCards) {
            if (cardView.isChosen()) {
                cardView.setChosen(false);
            }
        }
    }

    /**
     * With an empty hand, selectedCards stays null and is still passed to findPlayable. The
     * returned ids are looked up in the hand, and each view found is detached, moved from the hand
     * into the board's list 2 and animated there, while the rest of the hand is rearranged at
     * position 0. For example, if 2 of 5 cards are chosen and both are playable, 2 views move and
     * 3 stay. The method returns false, after toasting the player's notice, when nothing is
     * playable.
     */
    private boolean playSelectedCards(final BoardState board, final boolean fromButton) {
        CardSet cardSet = board.getCardSet();
        Integer[] selectedCards = null;

        if (!board.cards.isEmpty()) {
            List<Integer> selected = new ArrayList<Integer>();
            for (final CardView cardView : board.cards) {
                if (cardView.isChosen()) {
                    selected.add(cardView.getCardId());
                }
            }
            selectedCards = (Integer[]) selected.toArray(new Integer[selected.size()]);
        }
        Integer[] targetCards = cardSet.findPlayable(selectedCards,
                board.getHandIds(deskManager.gameType));

        // Null or empty means nothing playable; ids without a view in the hand are still included
        // in the string that is sent.
        if (targetCards != null && targetCards.length != 0) {
            List<CardView> allCards = board.cards;

            List<CardView> swipingCards = board.getCards(2);

            for (Integer cardValue : targetCards) {
                CardView found = findCardView(allCards, cardValue);
                if (found != null) {
                    found.detach();
                    allCards.remove(found);
                    swipingCards.add(found);
                }
            }

            // The board stops being the active turn before the animation and the send.
            board.setTurnActive(false);
            getVnThirteenLayout().arrangeCardsAnimated(board, swipingCards, 2, true, new ArrangeCallback() {
                @Override
                public final void onStart() {
                    // The service is suspended for the animation and resumed in onFinish, so
                    // each start must be paired with an end.
                    suspendService();
                    GameEffects.playCardSound();
                }

                @Override
                public final void onFinish() {
                    resumeService();
                }
            });
            getVnThirteenLayout().arrangeCardsAt(board, allCards, 0);

            // The tag is sent with the play and then removed, so it is used for one send only.
            String anchorTag = getNameById(6);
            String cardIdStr = joinIds(targetCards);
            ProfileService.getInstance().sendPlay(cardIdStr, anchorTag);
            removeTagValue(anchorTag);
            // The layout's predicate passes true and the menu action passes false, so only the
            // predicate path hides the bottom actions here.
            if (fromButton && bottomMenu != null) {
                bottomMenu.hideActions();
            }
            // Lets animateGroupsToDesk compare the server's move with this play.
            needsRefresh = true;
            return true;
        } else {
            showToast(board.player.getNotice());
            return false;
        }
    }

    /**
     * Takes the group the layout stored for the last play, makes each card a touchable view again,
     * returns it to the hand and rearranges; with no stored group nothing moves, but the flag is
     * still cleared.
     */
    private void arrangeCards(final BoardState board) {
        needsRefresh = false;
        List<Card> netCards = getVnThirteenLayout().popGroup();
        if (netCards != null) {
            List<CardView> cards = board.cards;
            for (Card c : netCards) {
                CardView view = getVnThirteenLayout().getCardView(c);
                getVnThirteenLayout().attachTouch(view);
                cards.add(view);
            }
            getVnThirteenLayout().arrangeCards(board, cards);
        }
    }

    @Override
    protected final void applySettings() {
        super.applySettings();
        isTurnOffEnabled = settingsStore.getBoolean("setting.turnoff", true);
    }

    @Override
    protected final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // The layout calls this predicate when it wants a play; the result tells it whether cards
        // were played.
        getVnThirteenLayout().setListener(new CardPredicate() {
            @Override
            public final boolean accept(BoardState board) {
                return playSelectedCards(board, true);
            }
        });
    }

    @Override
    protected final void onShowPopup(final String value, final Map<String, String> params) {
        // value is a comma-separated list of card ids; for example, "3,17" makes two face-up,
        // flipped cards placed together. A non-numeric entry makes parseInt throw.
        String[] mCards = value.split(",");
        if (mCards != null) {
            List<CardView> views = new Vector<CardView>();
            for (String card : mCards) {
                Card c = new Card(Integer.parseInt(card));
                c.setFaceUp();
                c.resetState();
                CardView v = getVnThirteenLayout().addCard(null, null, c, 0L, 0);
                views.add(v);
                v.flip();
            }
            getVnThirteenLayout().placeCards(views);
        }
    }

    @Override
    protected final void onDeskMapCommand(final Map<String, String> params, final BoardState board) {
        super.onDeskMapCommand(params, board);
        // Every desk map activates the board and sets parameter 48 as the player's info; a last
        // move with no cards or no owner clears the groups on the layout.
        board.setTurnActive(true);
        board.player.setInfo(lookupParam(params, 48));

        MoveInfo group = board.getCardSet().getLastMove();
        if (group == null || group.getCards() == null || group.getOwner() == null) {
            getVnThirteenLayout().clearGroups();
        }
    }

    @Override
    public final void onBoardAction(final BoardState board, final Map<String, String> params, final String mucThread, final BoardEvent result, final String error) {
        super.onBoardAction(board, params, mucThread, result, error);
        // Event type 6 marks the board's player finished; other types get only the base handling.
        switch (result.type) {
            case 6:
                if (board != null) {
                    board.player.setFinished(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the first server move after this player's own play is checked. With no stored group the
     * cards count as the same; otherwise the first group of node 2 of the round is compared with
     * the stored group. For example, played [12, 5] and server [5, 12] both sort to [5, 12], so
     * the hand is kept; server [5] differs in size, so arrangeCards returns the played cards to
     * the hand. Any exception in this check is caught and ignored, so the base animation always
     * runs.
     */
    @Override
    protected final void animateGroupsToDesk(final BoardState fromPlayer, final BoardState toPlayer, final CardGroupSet round, final String error, final long timeoutMs, final Map<String, String> params) {
        try {
            if (this.needsRefresh && fromPlayer.player.isMine()) {
                this.needsRefresh = false;
                List<Card> oldCards = getVnThirteenLayout().peekGroup();
                boolean sameCards = false;
                if (oldCards == null) {
                    sameCards = true;
                } else {
                    CardGroup oldGroup = (CardGroup) findNodeById(round, 2).getGroups().get(0);
                    List<Card> cards = oldGroup.getCards();
                    if (cards.size() != oldCards.size()) {
                        sameCards = false;
                    } else {
                        List<Integer> cardIds = extractIds(cards);
                        Collections.sort(cardIds);
                        sameCards = sameCards(cardIds, extractIds(oldCards));
                    }
                }

                // the server's cards differ from the ones played locally, so restore the hand
                if (!sameCards) {
                    arrangeCards(fromPlayer);
                }
            }
        } catch (Exception ex) {
        }
        super.animateGroupsToDesk(fromPlayer, toPlayer, round, error, timeoutMs, params);
    }

    @Override
    public boolean onMenuItemClick(final View view, final int actionId, final String tagName) {
        boolean handled = false;
        final String anchorTag = tagValues.get(tagName);
        final BoardState board = this.deskManager.getMyBoard();
        if (board == null) {
            return false;
        }
        // Returns false with no own board; action 6 plays only on the player's turn.
        switch (actionId) {
            case 6: {
                if (board.player.isTurn()) {
                    handled = playSelectedCards(board, false);
                }
                break;
            }
            case 7: {
                // With confirmation off, skip is sent at once, and the board stays active with its
                // actions showing, unlike the confirmed path.
                if (!isTurnOffEnabled) {
                    ProfileService.getInstance().sendSkip(anchorTag);
                    removeTagValue(anchorTag);
                    deselectCards();
                    handled = true;
                    break;
                }

                showDialog(DialogUtils.showConfirm(getString(R.string.qst_turnoff), new ConfirmCallback() {
                    @Override
                    public final void onConfirm(ConfirmDialog dialog) {
                        board.setTurnActive(false);
                        ProfileService.getInstance().sendSkip(anchorTag);
                        removeTagValue(anchorTag);
                        if (bottomMenu != null) {
                            bottomMenu.hideActions();
                        }
                        deselectCards();
                    }
                }, this));
                // handled stays false on the dialog path because the answer comes later.
                break;
            }
            default:
                handled = super.onMenuItemClick(view, actionId, tagName);
                break;
        }
        return handled;
    }

    /**
     * Sorts cardsB in place, then compares element by element over cardsA's length, so cardsA must
     * already be sorted and cardsB must be at least as long. For example, A=[5,12] and B=[12,5]
     * sort B to [5,12] and give true.
     */
    protected boolean sameCards(final List<Integer> cardsA, final List<Integer> cardsB) {
        Collections.sort(cardsB);
        boolean same = true;
        int i = 0;
        while (i < cardsA.size()) {
            if (cardsA.get(i).intValue() != cardsB.get(i).intValue()) {
                same = false;
                break;
            }
            ++i;
        }
        return same;
    }

    public VnThirteenLayout getVnThirteenLayout() {
        return (VnThirteenLayout) this.inGameLayout;
    }

    @Override
    public final boolean canAddCards(final BoardState board) {
        // Views for played cards are created only on other players' boards.
        return !board.player.isMine();
    }

    @Override
    public final void handleResetCommand(final Command command) {
        // A reset drops any pending check of the last play.
        needsRefresh = false;
        super.handleResetCommand(command);
    }

    @Override
    public final void handleSitCommand(final Command command) {
        final Map<String, String> params = command.getParams();
        // Parameter 35 names the board, and parameter 50 is shown as its message.
        final BoardState board = this.deskManager.findByName(lookupParam(params, 35));
        showBoardMessage(board, lookupParam(params, 50));
        // If a play is still unchecked when this player's sit command arrives, the played cards go
        // back into the hand.
        if (needsRefresh && board.player.isMine()) {
            this.arrangeCards(board);
        }
    }

    @Override
    public final void onSettingChanged(final boolean enabled) {
        isTurnOffEnabled = enabled;
    }

    @Override
    protected final void clearGameBoard() {
        super.clearGameBoard();
        // The layout's stored groups are reset together with the flag, so no old group is restored
        // later.
        getVnThirteenLayout().resetGroups();
        needsRefresh = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tlmn_screen;
    }

    @Override
    public final InGameLayout getInGameLayout() {
        return getVnThirteenLayout();
    }
}
