package org.brironor.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Map;

import org.brironor.model.FriendInfo;

/**
 * Rows of the quick friend list, which can always be tapped.
 */
public final class CommandListAdapter extends ItemListAdapter {
    public CommandListAdapter(Context context, ArrayList<FriendInfo> friends, Map<String, Bitmap> bitmaps) {
        super(context, friends, bitmaps);
        init();
        setSelectable(true);
    }
}
