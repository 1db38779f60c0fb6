/*
 * Shows ShopItem entries as centered text cells with the name over the price, sized by a tablet
 * flag that is fixed at construction.
 */
package org.brironor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.brironor.model.ShopItem;

/**
 * Grid cells of charge options: name and price, in larger text on tablets.
 */
public final class ShopAdapter extends ArrayAdapter<ShopItem> {
    private final boolean tablet;

    public ShopAdapter(Context context, List<ShopItem> items, boolean tablet) {
        super(context, 0, items);
        this.tablet = tablet;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            // Size is set only when a cell is built, and recycled cells keep it, which holds
            // because the flag never changes: 20 sp and 96 dp on tablets, otherwise 14 sp and 64
            // dp.
            cell.setTextSize(tablet ? 20 : 14);
            cell.setMinHeight((int) ((tablet ? 96 : 64) * getContext().getResources().getDisplayMetrics().density));
        }
        ShopItem item = getItem(position);
        cell.setText(item.name + "\n" + item.price);
        return cell;
    }
}
