package org.brironor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.layout.BaseLayout;

/**
 * The bar under the table: the fixed buttons of its layout (chat, settings...) and the actions
 * the server offers the own desk on its turn, one button per action name.
 */
public class BottomMenu extends BaseLayout {
    private final List<ItemMenu> items = new ArrayList<ItemMenu>();
    private LinearLayout actionBar;
    private MenuCallback menuCallback;

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The fixed buttons report to listener. */
    public void setOnActionListener(View.OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != actionBar) {
                getChildAt(i).setOnClickListener(listener);
            }
        }
    }

    public void setMenuCallback(MenuCallback callback) {
        menuCallback = callback;
    }

    public List<ItemMenu> getItems() {
        return items;
    }

    public void hideActions() {
        if (actionBar != null) {
            actionBar.setVisibility(GONE);
        }
    }

    public void resetMenu() {
        items.clear();
        if (actionBar != null) {
            actionBar.removeAllViews();
        }
    }

    /**
     * On a turn (or code 93) the own desk's actions are rebuilt from the comma-separated action
     * names of attribute 55; each is offered to the desk manager with the tag of attribute 56,
     * which the screen sends back when the action is tapped.
     */
    public void update(Map<String, String> attrs, BoardState desk, boolean turn, boolean code93) {
        if (!turn && !code93) {
            return;
        }
        resetMenu();
        String actions = AttrDatabase.getInstance().lookup(attrs, 55);
        if (TextUtils.isEmpty(actions)) {
            hideActions();
            return;
        }
        if (actionBar == null) {
            actionBar = new LinearLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(actionBar, lp);
        }
        String tag = AttrDatabase.getInstance().lookup(attrs, 56);
        for (String name : actions.split(",")) {
            int index;
            try {
                index = ExtDatabase.getInstance().getId(name);
            } catch (NullPointerException e) {
                continue; // an action the names table does not know
            }
            ItemMenu item = new ItemMenu(context, null);
            item.setAction(name);
            item.setText(name);
            item.setTag(index);
            item.setOnClickListener(this);
            actionBar.addView(item);
            items.add(item);
            if (session != null) {
                session.offerAction(desk, attrs, name, index, tag);
            }
        }
        actionBar.setVisibility(VISIBLE);
    }

    /** An action was tapped. */
    @Override
    public void onClick(View view) {
        if (menuCallback != null) {
            menuCallback.onMenuItemClick(view, (Integer) view.getTag(), ((ItemMenu) view).getAction());
        }
    }
}
