/*
 * Adapts BoardAdapter to Android's Filter: performFiltering asks the adapter for the selected
 * boards on the filter's worker thread, and publishResults hands them back to the adapter on the
 * UI thread.
 */
package org.brironor.adapter;

import android.widget.Filter;

import java.util.List;

import org.brironor.model.BoardItem;

final class BoardFilter extends Filter {
    private final BoardAdapter adapter;

    BoardFilter(BoardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes empty text, which hides nothing and keeps the order.
        List<BoardItem> list = adapter.select(constraint == null ? "" : constraint.toString());
        FilterResults results = new FilterResults();
        results.values = list;
        results.count = list.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.show((List<BoardItem>) results.values);
    }
}
