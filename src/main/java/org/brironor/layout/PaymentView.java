package org.brironor.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.brironor.handler.card.Command;
import org.brironor.home.ChargingActivity;
import org.brironor.model.ShopItem;
import org.brironor.ui.ShopItemSelectListener;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The table's payment list: in-app products picked here go to the listener; card and SMS charging
 * opens the charging screen with the reply, as the lobby does.
 */
public final class PaymentView extends ListView implements AdapterView.OnItemClickListener {
    private final List<ShopItem> items = new ArrayList<ShopItem>();
    private ShopItemSelectListener listener;

    public PaymentView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        setOnItemClickListener(this);
    }

    /** Entries that fail to parse are skipped. */
    public void showCharging(JSONArray options, ShopItemSelectListener l) {
        listener = l;
        items.clear();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < options.length(); i++) {
            try {
                ShopItem item = new ShopItem();
                item.fillFrom(options.getJSONObject(i));
                items.add(item);
                rows.add(item.name + "  " + item.price);
            } catch (JSONException ignore) {
            }
        }
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** The charging screen takes the reply and makes the choice itself. */
    public void handleCharging(Command command, ShopItemSelectListener l) {
        Bundle b = new Bundle();
        b.putParcelable("command_obj_key", command);
        Intent intent = new Intent(getContext(), ChargingActivity.class);
        intent.putExtras(b);
        getContext().startActivity(intent);
    }

    /** A tap outside the rows closes the list without a purchase (back does too, at the table). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            setVisibility(GONE);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setVisibility(GONE);
        listener.onItemSelected(items.get(position));
    }
}
