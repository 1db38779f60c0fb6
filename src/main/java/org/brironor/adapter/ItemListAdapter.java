/*
 * Lays out a list of FriendInfo as rows built in code: an avatar image, then a name that fills the
 * remaining width, with avatars looked up by key in a shared bitmap map. Row sizes come from init,
 * and the selectable flag decides whether the list view treats rows as enabled. Subclasses can add
 * views to a row by overriding getView and calling this one first.
 */
package org.brironor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import org.brironor.model.FriendInfo;

/**
 * Friend rows: avatar (when the map holds it) and name. Rows can be tapped only when selectable.
 */
public class ItemListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FriendInfo> friends;
    private final Map<String, Bitmap> bitmaps;
    private boolean selectable;
    /**
     * Both sizes stay 0 until init runs, so rows built before that have no padding and a zero-size
     * avatar.
     */
    private int padding;
    private int avatarSize;

    public ItemListAdapter(Context context, ArrayList<FriendInfo> friends, Map<String, Bitmap> bitmaps) {
        this.context = context;
        this.friends = friends;
        this.bitmaps = bitmaps;
    }

    /** Reads the row sizes for the screen's density. */
    public final void init() {
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (8 * density);
        avatarSize = (int) (40 * density);
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // This and isEnabled give the same flag for every row, so either all rows are enabled or
        // none are.
        return selectable;
    }

    @Override
    public final boolean isEnabled(int position) {
        return selectable;
    }

    @Override
    public final int getCount() {
        return friends.size();
    }

    @Override
    public final FriendInfo getItem(int position) {
        return friends.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(avatarSize, avatarSize));
            TextView name = new TextView(context);
            name.setPadding(padding, 0, padding, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        FriendInfo friend = friends.get(position);
        // A null map, a null key or a missing key gives null, and setImageBitmap(null) clears a
        // recycled row's old avatar.
        Bitmap avatar = bitmaps != null && friend.avatar != null ? bitmaps.get(friend.avatar) : null;
        ((ImageView) row.getChildAt(0)).setImageBitmap(avatar);
        ((TextView) row.getChildAt(1)).setText(friend.username);
        return row;
    }
}
