/*
 * Extends the friend rows of ItemListAdapter with a third child, a menu icon, whose taps go to an
 * optional ItemMenuListener along with the row's FriendInfo. The icon is added once per row and
 * stays when the row is recycled.
 */
package org.brironor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Map;

import org.brironor.model.FriendInfo;

/**
 * Friend rows with a menu icon that goes to the ItemMenuListener with the row's friend.
 */
public final class FriendAdapter extends ItemListAdapter implements View.OnClickListener {
    private int displayMode;
    private ItemMenuListener menuListener;

    public FriendAdapter(Context context, ArrayList<FriendInfo> friends, Map<String, Bitmap> bitmaps) {
        super(context, friends, bitmaps);
        init();
        setSelectable(true);
    }

    /** Mode 0 (the default) has the menu icon; the other modes, never set in the tree, have none. */
    public final void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public final void setMenuListener(ItemMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup row = (ViewGroup) super.getView(position, convertView, parent);
        // getChildAt returns null past the last child, so null here means a row fresh from the
        // base class that has only its avatar and name.
        ImageView menu = (ImageView) row.getChildAt(2);
        if (menu == null) {
            menu = new ImageView(row.getContext());
            menu.setImageResource(R.drawable.add_icon);
            menu.setOnClickListener(this);
            row.addView(menu);
        }
        menu.setVisibility(displayMode == 0 ? View.VISIBLE : View.GONE);
        // The tag is set on each bind so a recycled icon reports the friend now in its row.
        menu.setTag(getItem(position));
        return row;
    }

    @Override
    public final void onClick(View view) {
        if (menuListener != null) {
            menuListener.onItemMenuRequested(view, (FriendInfo) view.getTag());
        }
    }
}
