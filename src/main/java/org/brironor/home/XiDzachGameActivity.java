package org.brironor.home;

import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.anim.AvatarAnimationCallback;
import org.brironor.base.GameTableActivity;
import org.brironor.layout.InGameLayout;
import org.brironor.layout.XiDzachLayout;
import org.brironor.model.Card;
import org.brironor.model.HandGroup;
import org.brironor.model.RoundData;
import org.brironor.utils.dialog.SelectionMenu;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

import popup.menu.model.SelectionItem;

/**
 * Game table where cards are dealt and drawn per board. Action 50 picks a board from a menu.
 */
public class XiDzachGameActivity extends GameTableActivity {
    @Override
    protected final void dealXiDzachCards(final BoardState board, final List<Card> handCards, final long timeoutMs, final Map<String, String> params, final boolean canDraw) {
        // Each card is added to the layout, but joins the board's list only when board is
        // non-null. The board is revealed after the loop either way.
        for (final Card card : handCards) {
            CardView view = ((XiDzachLayout) inGameLayout).addCard(null, board, card, timeoutMs, 0);
            if (board != null) {
                addXiDzachCard(board, board.cards, view);
            }
        }
        dealCardsToDesk(board);
    }

    @Override
    protected final void addXiDzachCard(final BoardState board, final List<CardView> cards, final CardView view) {
        cards.add(view);
    }

    @Override
    protected final void onXiDzachRound(final BoardState board, final RoundData round, final Map<String, String> params, final AvatarAnimationCallback callback) {
        // Only the first hand of the round is drawn, so the round must carry at least one hand.
        HandGroup cardGroup = (HandGroup) round.getHands().get(0);
        List<Card> drawCards = cardGroup.getCards();

        XiDzachLayout game = (XiDzachLayout) inGameLayout;

        game.drawCards(board, drawCards, new AnimationCallback(this, callback));
    }

    @Override
    protected final void onXiDzachEnd(boolean needsRefresh, String boardIdName) {
        ((XiDzachLayout) inGameLayout).clearTable();
        super.onXiDzachEnd(needsRefresh, boardIdName);
    }

    @Override
    public final boolean onActionClicked(final View view, final int actionId, final String tagName) {
        boolean handled = false;
        final String anchorTag = tagValues.get(tagName);
        if (deskManager.getCurrentBoard() == null) {
            return false;
        }
        switch (actionId) {
            case 50: {
                // lets the user pick one of the boards on the table
                final SelectionMenu menu = new SelectionMenu(this);
                final Vector<BoardState> allBoards = ((XiDzachLayout) inGameLayout).getBoards();
                // Item id is the board's index and its tag is the board. The listener receives
                // tagName and anchorTag. handled stays false.
                for (int i = 0; i < allBoards.size(); ++i) {
                    BoardState board = allBoards.get(i);
                    SelectionItem item = new SelectionItem(i, board.player.getName());
                    item.tag = board;
                    menu.addItem(item);
                }
                menu.setListener(new CommandSendListener(this, tagName, anchorTag));
                menu.show(this.getWindow().getDecorView(), true);
                break;
            }
            default: {
                handled = super.onActionClicked(view, actionId, tagName);
                break;
            }
        }
        return handled;
    }

    @Override
    protected final void dealCardsToDesk(final BoardState board) {
        ((XiDzachLayout) inGameLayout).revealCards(board, new GameLayoutCallback(this));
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
