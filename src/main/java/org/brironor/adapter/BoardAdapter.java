/*
 * Backs a grid of BoardItem cells with two lists: the full list given at construction, and the
 * list shown now. BoardFilter calls select on a worker thread to build a new shown list from a
 * copy of the full one, and show then swaps it in and refreshes the grid on the UI thread. clear
 * and add change both lists directly.
 */
package org.brironor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.brironor.model.BoardItem;

/**
 * Grid cells of boards. The filter text joins the words "asc" / "desc" (order by minimum bet),
 * "empty" (hide boards without players) and "full" (hide boards whose seats are taken); boards
 * added later are shown unfiltered until the filter runs again.
 */
public final class BoardAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * The caller's list, kept by reference; clear, add and select each touch it only while holding
     * its monitor.
     */
    private final List<BoardItem> all;
    private List<BoardItem> shown;

    public BoardAdapter(Context context, ArrayList<BoardItem> items) {
        this.context = context;
        this.all = items;
        this.shown = new ArrayList<BoardItem>(items);
    }

    public final void clear() {
        synchronized (all) {
            all.clear();
        }
        shown = new ArrayList<BoardItem>();
    }

    public final void add(BoardItem item) {
        synchronized (all) {
            all.add(item);
        }
        shown.add(item);
    }

    @Override
    public final int getCount() {
        return shown.size();
    }

    @Override
    public final BoardItem getItem(int position) {
        return shown.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight((int) (72 * context.getResources().getDisplayMetrics().density));
        }
        BoardItem item = shown.get(position);
        cell.setText(item.name + "\n" + item.minBet + "\n" + item.players + "/" + item.maxPlayers);
        return cell;
    }

    @Override
    public final Filter getFilter() {
        return new BoardFilter(this);
    }

    /** Boards of all, minus the hidden ones, in the asked order. */
    final List<BoardItem> select(String text) {
        List<BoardItem> list;
        synchronized (all) {
            // Copying under the lock lets add and clear go on while the copy is filtered and
            // sorted.
            list = new ArrayList<BoardItem>(all);
        }
        boolean hideEmpty = text.contains("empty");
        boolean hideFull = text.contains("full");
        for (Iterator<BoardItem> it = list.iterator(); it.hasNext();) {
            BoardItem item = it.next();
            // && binds tighter than ||, so a board is dropped when either rule applies: with
            // "full", a board with 4 players of 4 seats is removed.
            if (hideEmpty && item.players == 0 || hideFull && item.players >= item.maxPlayers) {
                it.remove();
            }
        }
        // These are substring tests, and "asc" is checked first, so text holding both words sorts
        // ascending; text with neither keeps the list's order.
        final int order = text.contains("asc") ? 1 : text.contains("desc") ? -1 : 0;
        if (order != 0) {
            Collections.sort(list, new Comparator<BoardItem>() {
                @Override
                public int compare(BoardItem a, BoardItem b) {
                    // A three-way compare times order: with order -1, bets 100 and 500 give -1 *
                    // -1 = 1, so 500 comes first.
                    return order * (a.minBet < b.minBet ? -1 : a.minBet == b.minBet ? 0 : 1);
                }
            });
        }
        return list;
    }

    final void show(List<BoardItem> list) {
        shown = list;
        notifyDataSetChanged();
    }
}
