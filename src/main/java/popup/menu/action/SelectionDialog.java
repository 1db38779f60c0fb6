package popup.menu.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu next to a view. Style 1 lists the entries downwards; style 2 (the action menu of a list row)
 * puts them side by side. A tap closes the menu, then reports the entry's id.
 */
public class SelectionDialog extends PopupWindow {
    private final LinearLayout list;
    private SelectionListener listener;
    private SelectionCallback dismissListener;
    private Object data;

    public SelectionDialog(Context context, int style) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        list = new LinearLayout(context);
        list.setOrientation(style == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        list.setBackgroundColor(0xEE222222);
        setContentView(list);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }
        });
    }

    public void addItem(final SelectionItem item) {
        TextView view = new TextView(list.getContext());
        view.setText(item.text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onItemSelected(SelectionDialog.this, item.id);
            }
        });
        list.addView(view);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(SelectionCallback callback) {
        dismissListener = callback;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void show(View anchor) {
        show(anchor, false);
    }

    /** centered shows the menu in the middle of the anchor's window, otherwise just below the anchor. */
    public void show(View anchor, boolean centered) {
        if (centered) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } else {
            showAsDropDown(anchor);
        }
    }
}
