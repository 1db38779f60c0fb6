/*
 * Lists one category's asset entries. handleMessage refills the shared items list from reply 47 or
 * 59 and calls loadMissingImages with the bitmap map. initView binds the adapter to that same
 * list, so a reply shows whether it arrives before or after the view exists.
 */
package org.brironor.page;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Map;

import org.brironor.adapter.AssetAdapter;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.AssetItem;
import org.brironor.ui.BasePage;

/**
 * The entries of one category (its CategoryInfo is the page's data), from reply 47 or 59; each
 * reply replaces the list.
 */
public class SimpleCategoryPage extends BasePage {
    private final ArrayList<AssetItem> items = new ArrayList<AssetItem>();
    /**
     * ImageCategoryPage sets this. initView hands the reference to the adapter, so a later change
     * does not reach the adapter.
     */
    Map<String, Bitmap> bitmaps;
    private AssetAdapter adapter;
    private View emptyLabel;

    @Override
    public final int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public final void initView(View view) {
        adapter = new AssetAdapter(getActivity(), items, bitmaps);
        ((ListView) view.findViewById(R.id.list_view_id)).setAdapter(adapter);
        emptyLabel = view.findViewById(R.id.empty_label_id);
        emptyLabel.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void handleMessage(CommandMessage message) {
        if (message.what != 47 && message.what != 59) {
            return;
        }
        stale = false;
        items.clear();
        AssetItem.parseAll(((Command) message.obj).getChildren(), items);
        AssetItem.loadMissingImages(items, bitmaps);
        // Before initView there is no adapter. initView will show the refilled list and its empty
        // label.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyLabel.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onImageLoaded(int type, String url, String id, Bitmap bitmap) {
        // Without a bitmap cache no pictures are shown, so a loaded image needs no redraw.
        if (adapter != null && bitmaps != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
