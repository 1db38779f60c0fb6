/*
 * Turns a list of AssetItem into one CheckedTextView per row, taking each row's picture from a
 * name-to-bitmap map that the caller fills. The adapter keeps the caller's list and map by
 * reference, so later changes to them show when rows are bound again.
 */
package org.brironor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;
import java.util.Map;

import org.brironor.model.AssetItem;

/**
 * Rows of assets: the picture (when the cache holds it) and the name; a checked row is lit.
 */
public final class AssetAdapter extends BaseAdapter {
    private final Context context;
    private final List<AssetItem> items;
    private final Map<String, Bitmap> bitmaps;

    public AssetAdapter(Context context, List<AssetItem> items, Map<String, Bitmap> bitmaps) {
        this.context = context;
        this.items = items;
        this.bitmaps = bitmaps;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final AssetItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is only the row's index, so it changes when items move.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has its padding and checked background, so this setup runs only
        // for a newly built row.
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = new CheckedTextView(context);
            // Eight density-independent pixels: at density 2.0 this is 16 pixels, used for the
            // padding and for the gap beside the picture.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] {android.R.attr.state_checked}, new ColorDrawable(0x40FFFFFF));
            row.setBackgroundDrawable(background);
        }
        AssetItem item = items.get(position);
        row.setText(item.name);
        // A null map, a null image key or a key not yet in the map all leave the row without a
        // picture.
        Bitmap bitmap = bitmaps != null && item.image != null ? bitmaps.get(item.image) : null;
        // Passing null when there is no bitmap clears any picture a recycled row still shows from
        // its earlier item.
        row.setCompoundDrawablesWithIntrinsicBounds(bitmap != null
                ? new BitmapDrawable(context.getResources(), bitmap) : null, null, null, null);
        return row;
    }
}
