/*
 * Shows the user's assets in a single-choice list. Reply 58 is parsed into the items list, missing
 * images are requested with the bitmap cache, and the adapter is told to redraw. The empty label
 * follows whether items is empty. A reply that arrives before initView still fills items, and
 * initView then sets the label from it. setBitmapCache must be called before the view is built,
 * because the adapter is made with whatever cache is held at that moment.
 */
package org.brironor.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Map;

import org.brironor.adapter.AssetAdapter;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.listener.AvatarClickListener;
import org.brironor.model.AssetItem;

/**
 * The user's assets from reply 58. A tapped asset goes to the listener; the asset of a successful
 * reply 60 is shown checked.
 */
public final class AssetsPage extends BasePage implements AdapterView.OnItemClickListener {
    /**
     * Handed to AssetItem.parseAll and to the adapter; onItemClick indexes it by list position.
     */
    private final ArrayList<AssetItem> items = new ArrayList<AssetItem>();
    private Map<String, Bitmap> bitmapCache;
    private AvatarClickListener itemActionListener;
    private AssetAdapter adapter;
    private ListView listView;
    private View emptyLabel;

    public final void setBitmapCache(Map<String, Bitmap> bitmapCache) {
        this.bitmapCache = bitmapCache;
    }

    public final void setItemActionListener(AvatarClickListener listener) {
        itemActionListener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public final void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_id);
        emptyLabel = view.findViewById(R.id.empty_label_id);
        adapter = new AssetAdapter(getActivity(), items, bitmapCache);
        // Single choice lets applyResult mark one asset at a time; checking another row unchecks
        // the last one.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyLabel.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void resetList() {
        items.clear();
        if (listView != null) {
            listView.clearChoices();
        }
    }

    /** Checks the asset of this id (reply 60's attr 81, which AssetItem.id is read with). */
    public final void applyResult(String id) {
        // The loop ends at once while listView is null, so a result that comes before the view
        // exists is dropped; every item whose id matches is checked.
        for (int i = 0; i < items.size() && listView != null; i++) {
            if (items.get(i).id != null && items.get(i).id.equals(id)) {
                listView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public final void handleMessage(CommandMessage message) {
        if (message.what == 58) {
            AssetItem.parseAll(((Command) message.obj).getChildren(), items);
            AssetItem.loadMissingImages(items, bitmapCache);
        }
        // Runs for any reply, not only 58, so other replies also redraw the list once the view is
        // built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyLabel.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onImageLoaded(int type, String url, String id, Bitmap bitmap) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemActionListener != null) {
            itemActionListener.onAvatarClick(items.get(position));
        }
    }
}
