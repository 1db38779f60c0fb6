/*
 * Runs a table game on XiDzachLayout, where dealt and drawn cards go straight onto player boards.
 * Dealt hands become views that are appended to each board's list in arrival order, then handed to
 * the layout with a GroupCallback. Drawn groups go to the layout's dealCards with a
 * DealMoveListener. Continuing a round recycles the layout's views before the base logic runs, and
 * action 50 offers the layout's waiting boards in a selection menu whose pick goes to a
 * PlayerPickListener.
 */
package org.brironor.home;

import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.base.GameTableActivity;
import org.brironor.base.GroupCallback;
import org.brironor.layout.InGameLayout;
import org.brironor.layout.XiDzachLayout;
import org.brironor.model.Card;
import org.brironor.model.CardGroupList;
import org.brironor.model.CardGroupSet;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionItem;

public class XiDzachGameActivity extends GameTableActivity {
    @Override
    protected final void addCardsToDesk(final BoardState board, final List<Card> handCards, final long timeoutMs, final Map<String, String> params, final boolean canDraw) {
        // Views are created even when board is null, but are added to a list only when a board
        // exists; dealCardsToDesk runs once after the loop.
        for (final Card card : handCards) {
            CardView view = ((XiDzachLayout) inGameLayout).addCard(null, board, card, timeoutMs, 0);
            if (board != null) {
                placeCardView(board, board.cards, view);
            }
        }
        dealCardsToDesk(board);
    }

    @Override
    protected final void placeCardView(final BoardState board, final List<CardView> cards, final CardView view) {
        // Appends without reordering, so cards stay in the order they were dealt.
        cards.add(view);
    }

    @Override
    protected final void dealGroupCards(final BoardState board, final CardGroupSet round, final Map<String, String> params, final AvatarAnimationCallback callback) {
        // Only the first group of the round is dealt.
        CardGroupList cardGroup = round.getGroups().get(0);
        List<Card> drawCards = cardGroup.getCards();

        XiDzachLayout game = (XiDzachLayout) inGameLayout;

        game.dealCards(board, drawCards, new DealMoveListener(this, callback));
    }

    @Override
    protected final void onContinueRound(boolean needsRefresh, String boardIdName) {
        ((XiDzachLayout) inGameLayout).recycleViews();
        super.onContinueRound(needsRefresh, boardIdName);
    }

    @Override
    public final boolean onMenuItemClick(final View view, final int actionId, final String tagName) {
        boolean handled = false;
        final String anchorTag = tagValues.get(tagName);
        if (deskManager.getMyBoard() == null) {
            return false;
        }
        switch (actionId) {
            case 50: {
                // lets the user pick one of the boards on the table
                final SelectionDialog menu = new SelectionDialog(this, 1);
                final Vector<BoardState> allBoards = ((XiDzachLayout) inGameLayout).getWaitingTables();
                for (int i = 0; i < allBoards.size(); ++i) {
                    BoardState board = allBoards.get(i);
                    SelectionItem item = new SelectionItem(i, board.player.getName());
                    item.tag = board;
                    menu.addItem(item);
                }
                menu.setListener(new PlayerPickListener(this, tagName, anchorTag));
                menu.show(this.getWindow().getDecorView(), true);
                break;
            }
            default: {
                handled = super.onMenuItemClick(view, actionId, tagName);
                break;
            }
        }
        return handled;
    }

    @Override
    protected final void dealCardsToDesk(final BoardState board) {
        ((XiDzachLayout) inGameLayout).arrangeBoardCallback(board, new GroupCallback(this));
    }

    @Override
    public final InGameLayout getInGameLayout() {
        return (XiDzachLayout) inGameLayout;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.xidzach_screen;
    }
}
