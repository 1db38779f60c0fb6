/*
 * A PopupWindow that lists the notices NoticeManager returned when the popup was built. Each row
 * shows title and message, in bold while unread, with an icon taken from the bitmap map by
 * imageUrl. setPosition and then show place the popup, refresh redraws it after the notices
 * change, and tapping a row closes the popup and reports the item.
 */
package org.brironor.utils.ui;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;

import org.brironor.notice.NoticeItem;
import org.brironor.notice.NoticeManager;

/** The notice centre: NoticeManager's notices in a list at a point of the screen, unread ones in bold. */
public class AnchorPopup extends PopupWindow {
    private final PopupHost host;
    private final ListView list;
    private final ArrayAdapter<NoticeItem> adapter;
    private DialogSelectListener listener;
    private int x, y;

    public AnchorPopup(PopupHost host, final Map<String, Bitmap> bitmaps) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.host = host;
        list = new ListView(host.getActivity());
        list.setBackgroundColor(0xEE222222);
        adapter = new ArrayAdapter<NoticeItem>(host.getActivity(), android.R.layout.simple_list_item_1,
                NoticeManager.getInstance().getItems()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows can be recycled through convertView, so the typeface and icon below are set
                // on every call, never left from the item the row showed before.
                TextView row = (TextView) super.getView(position, convertView, parent);
                NoticeItem item = getItem(position);
                row.setText(item.title + "\n" + item.message);
                row.setTypeface(null, item.unread ? Typeface.BOLD : Typeface.NORMAL);
                // The map is read on every draw, so an icon whose bitmap arrives later appears on
                // the next refresh; until then, and for items without a URL, the row has no icon.
                Bitmap icon = item.imageUrl == null ? null : bitmaps.get(item.imageUrl);
                row.setCompoundDrawablesWithIntrinsicBounds(
                        icon == null ? null : new BitmapDrawable(row.getResources(), icon), null, null, null);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs; the listener has no null check, so
                // setOnItemSelectedListener must come before any tap.
                dismiss();
                listener.onSelected(adapter.getItem(position));
            }
        });
        setContentView(list);
        // Focusable together with outside-touchable lets a touch outside the list close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The point the list hangs from, in window coordinates. */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void show() {
        // x and y are offsets from the top left of the host's window; without setPosition both are
        // 0.
        showAtLocation(host.getDecorView(), Gravity.TOP | Gravity.LEFT, x, y);
    }

    /** Shows the notices as they are now; toTop also scrolls back to the first. */
    public void refresh(boolean toTop) {
        adapter.notifyDataSetChanged();
        if (toTop) {
            list.setSelection(0);
        }
    }

    public void setOnItemSelectedListener(DialogSelectListener listener) {
        this.listener = listener;
    }
}
