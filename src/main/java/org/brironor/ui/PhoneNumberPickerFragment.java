package org.brironor.ui;

import android.view.View;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.handler.card.CommandMessage;

/**
 * Lists device contacts and passes the chosen number to the listener given to setListener.
 * Contacts load on the list's first pre-draw, not in initView.
 */
public final class PhoneNumberPickerFragment extends BasePage {
    ListView listView;
    View emptyLabel;
    PhoneNumberSelectListener listener;

    public PhoneNumberPickerFragment() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public final void initView(View container) {
        listView = (ListView) container.findViewById(R.id.list_view_id);
        emptyLabel = container.findViewById(R.id.empty_label_id);
        // Stays visible until the contact query succeeds.
        emptyLabel.setVisibility(View.VISIBLE);
        listView.getViewTreeObserver().addOnPreDrawListener(new PhoneNumberLoadListener(this));
        listView.setOnItemClickListener(new PhoneNumberClickListener(this));
    }

    public final void setListener(PhoneNumberSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(CommandMessage message) {
    }
}
