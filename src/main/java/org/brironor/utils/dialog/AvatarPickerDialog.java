/*
 * Shows the given AssetItems as image cells, each drawn from a shared bitmap map keyed by the
 * item's image. A tap passes the item and its bitmap to the listener, then dismisses. Items,
 * bitmaps and listener must be set before the view is created, as onCreateView and the tap use
 * them directly. refresh redraws the cells after more bitmaps reach the map, and works only once
 * the view exists.
 */
package org.brironor.utils.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

import org.brironor.model.AssetItem;

/** The avatars the user owns, in a grid (wider on a large screen); a tap hands the avatar over and closes. */
public class AvatarPickerDialog extends DialogFragment {
    private AvatarPickListener listener;
    /**
     * Held by reference, so bitmaps added to the map later show after refresh.
     */
    private Map<String, Bitmap> bitmaps;
    private boolean largeScreen;
    private List<AssetItem> items;
    private ArrayAdapter<AssetItem> adapter;

    public void setListener(AvatarPickListener listener) {
        this.listener = listener;
    }

    public void setBitmapCache(Map<String, Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setLargeScreen(boolean largeScreen) {
        this.largeScreen = largeScreen;
    }

    public void setItems(List<AssetItem> items) {
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        GridView grid = new GridView(getActivity());
        // Five columns on a large screen, three otherwise.
        grid.setNumColumns(largeScreen ? 5 : 3);
        // Resource id 0 is never inflated, because getView builds each cell itself.
        adapter = new ArrayAdapter<AssetItem>(getActivity(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one.
                ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // An image not yet in the map leaves the cell blank.
                view.setImageBitmap(bitmaps.get(getItem(position).image));
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows.
                AssetItem item = items.get(position);
                listener.onPicked(item, bitmaps.get(item.image));
                dismiss();
            }
        });
        return grid;
    }

    /** Shows the images loaded since. */
    public void refresh() {
        // Fails before onCreateView, which is where adapter is set.
        adapter.notifyDataSetChanged();
    }

    public void close() {
        dismiss();
    }
}
