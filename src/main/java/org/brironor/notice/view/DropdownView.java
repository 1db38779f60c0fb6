package org.brironor.notice.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.brironor.notice.NoticeItem;

/**
 * The notice bar that drops in at the top of a screen for SHOWN_MS. The bar carries its notice as its tag,
 * for the screen's dropdownClicked; the icon marks a notice with a link.
 */
public class DropdownView {
    private static final long SHOWN_MS = 5000L;
    private final LinearLayout layout;
    private final TextView hint;
    private final ImageView icon;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            layout.setVisibility(View.GONE);
        }
    };

    public DropdownView(Activity activity, LinearLayout layout, TextView hint, ImageView icon) {
        this.layout = layout;
        this.hint = hint;
        this.icon = icon;
    }

    public void show(NoticeItem item) {
        layout.removeCallbacks(hide);
        layout.setTag(item);
        hint.setText(item.message);
        icon.setVisibility(TextUtils.isEmpty(item.link) ? View.GONE : View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        layout.postDelayed(hide, SHOWN_MS);
    }

    public void release() {
        layout.removeCallbacks(hide);
        layout.setVisibility(View.GONE);
    }
}
