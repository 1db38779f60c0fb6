/*
 * Adapts the base table game to a variant with its own card lookup, seat slots and an extra
 * confirm action. Cards are found and compared through BoardState's id helpers for the desk's game
 * type, so the check after a play accepts the server's ids under either helper's mapping. Seat
 * numbers in parameter 100 of amount updates and sit-out commands move the layout's slot view, and
 * resetting players hides inactive slots. Action 18 asks for confirmation, then sends a message
 * built from the attribute and extension name tables.
 */
package org.brironor.home;

import android.text.TextUtils;
import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brironor.handler.card.Command;
import org.brironor.layout.XamLayout;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.service.ProfileService;
import org.brironor.utils.CardResources;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

public class XamGameActivity extends TlmnGameActivity {
    @Override
    protected final CardView findCardView(List<CardView> cards, int cardId) {
        // Uses BoardState's game-type lookup in place of the inherited one, for every hand search
        // during a play.
        return BoardState.findCard(cards, deskManager.gameType, cardId);
    }

    @Override
    protected final void onSeatChanged(final BoardState board, final int playerId) {
        ((XamLayout) super.getVnThirteenLayout()).showSlotView(board, playerId);
    }

    @Override
    protected final void updateDeskAmount(final BoardState board, final Map<String, String> params) {
        super.updateDeskAmount(board, params);
        final String pos = lookupParam(params, 100);
        if (!TextUtils.isEmpty(pos)) {
            // -1 is both the parse default and the value that is skipped, so an unreadable seat
            // number changes nothing.
            int playerId = CardResources.parseInt(pos, -1);
            if (playerId != -1) {
                onSeatChanged(board, playerId);
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(final View view, final int actionId,
            final String tagName) {
        boolean handled = false;
        final String anchorTag = tagValues.get(tagName);
        if (deskManager.getMyBoard() == null) {
            return false;
        }
        switch (actionId) {
            case 18: {
                // anchorTag is captured when the menu is used; if it is null, only the first key
                // goes into the message.
                showDialog(DialogUtils.showConfirm(
                        getString(R.string.qst_notify_xam),
                        new ConfirmCallback() {
                            @Override
                            public final void onConfirm(ConfirmDialog dialog) {
                                ProfileService service = ProfileService.getInstance();
                                String info = anchorTag;
                                Map<String, String> params = new HashMap<String, String>();
                                params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(18));
                                if (info != null) {
                                    params.put(AttrDatabase.getInstance().getName(56), info);
                                }
                                service.send(params, false);
                                removeTagValue(anchorTag);
                                if (bottomMenu != null) {
                                    bottomMenu.hideActions();
                                }
                            }
                        }, this));
                break;
            }
            default:
                handled = super.onMenuItemClick(view, actionId, tagName);
                break;
        }
        return handled;
    }

    /**
     * cardA holds the sorted server ids. cardB is converted with normalizeId, sorted and compared;
     * on a mismatch it is converted with mapId and compared again. The result is true if either
     * conversion matches over cardA's length, and, unlike the base version, cardB itself is not
     * sorted.
     */
    @Override
    protected final boolean sameCards(final List<Integer> cardA, final List<Integer> cardB) {
        // the ids are compared under both card id mappings
        List<Integer> converted = new ArrayList<Integer>();
        for (final int id : cardB) {
            converted.add(BoardState.normalizeId(deskManager.gameType, id));
        }
        Collections.sort(converted);
        int i = 0;
        boolean same = true;
        while (i < cardA.size()) {
            if (cardA.get(i).intValue() != converted.get(i).intValue()) {
                same = false;
                break;
            }
            ++i;
        }
        if (!same) {
            converted = new ArrayList<Integer>();
            for (final int id : cardB) {
                converted.add(BoardState.mapId(deskManager.gameType, id));
            }
            Collections.sort(converted);
            int j = 0;
            while (j < cardA.size()) {
                if (cardA.get(j).intValue() != converted.get(j).intValue()) {
                    return false;
                }
                ++j;
            }
            return true;
        }
        return same;
    }

    @Override
    public final void handleSitOutCommand(final Command command) {
        final Map<String, String> params = command.getParams();
        final BoardState board = this.deskManager.findByName(lookupParam(params, 35));

        final String pos = lookupParam(params, 100);
        // A seat number that is present and parses updates the slot before the board's message is
        // shown.
        if (pos != null) {
            int playerId = CardResources.parseInt(pos, -1);
            if (playerId != -1) {
                onSeatChanged(board, playerId);
            }
        }
        showBoardMessage(board, lookupParam(params, 50));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.xam_screen;
    }

    @Override
    protected final void resetPlayers() {
        // Slots are hidden after the base reset, so only the remaining active players' slots stay
        // visible.
        super.resetPlayers();
        ((XamLayout) super.getVnThirteenLayout()).hideInactiveSlots();
    }
}
