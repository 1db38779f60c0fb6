/*
 * Shows rooms in a grid split over four tabs, each backed by its own RoomAdapter under keys 0 to
 * 3: normal, solo, VIP and training. A message with what 9 empties every adapter, files each child
 * room into the adapter matching its room type, and shows the grid. onClick swaps the grid's
 * adapter and the highlighted button. initView slides three tab buttons in, and the last one's end
 * reaches the listener through SlideEndListener.
 */
package org.brironor.ui;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import org.brironor.adapter.RoomAdapter;
import org.brironor.model.RoomItem;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.utils.CardResources;

public final class RoomListFragment extends BasePage implements View.OnClickListener {

    /**
     * Moves the button from one full button width to its left into place over 400 ms, starting
     * after the given delay and easing out with factor 1.5.
     */
    private static void slideInButton(Button button, long delay, Animation.AnimationListener listener) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(400);
        anim.setStartOffset(delay);
        anim.setInterpolator(new DecelerateInterpolator(1.5f));
        anim.setAnimationListener(listener);
        button.startAnimation(anim);
    }

    private GridView gridView;
    /**
     * Keyed by the room type parsed from each room, so types 0 to 3 each have a tab; a room of any
     * other type finds no adapter and is not shown.
     */
    private SparseArray<RoomAdapter> adapters;
    private Button normalRoomButton;
    private Button vipRoomButton;
    private Button soloRoomButton;
    private Button trainingRoomButton;
    /**
     * The tab currently highlighted; onClick and reset restyle it before moving the highlight.
     */
    private Button selectedButton;
    /**
     * Placeholders until initView reads the colour resources.
     */
    private int selectedTextColor = 0xFFFFFFCC;
    private int normalTextColor = 0xFFFFFFCC;
    /**
     * Notified of room taps through RoomItemClickListener and of the end of the slide-in through
     * SlideEndListener.
     */
    RoomSelectListener listener;

    public RoomListFragment() {
        adapters = new SparseArray<RoomAdapter>(4);
    }

    private RoomAdapter getAdapter(int key) {
        return adapters.get(key);
    }

    /**
     * Replaces any adapter already under that key, so a repeated initView starts with empty lists.
     */
    private void createAdapter(int key) {
        ArrayList<RoomItem> items = new ArrayList<RoomItem>();
        RoomAdapter adapter = new RoomAdapter(getActivity(), items);
        adapters.put(key, adapter);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.room_page;
    }

    @Override
    public final void initView(View container) {
        Resources res = getResources();
        selectedTextColor = res.getColor(R.color.yellow_color);
        normalTextColor = res.getColor(R.color.list_item_row2);
        normalRoomButton = (Button) container.findViewById(R.id.normal_room_title);
        vipRoomButton = (Button) container.findViewById(R.id.vip_room_title);
        soloRoomButton = (Button) container.findViewById(R.id.solo_room_title);
        trainingRoomButton = (Button) container.findViewById(R.id.tranning_room_title);
        // Only the field is set here; the highlighted background and colour are applied by reset
        // and onClick.
        selectedButton = normalRoomButton;
        // All four adapters must exist before the grid takes adapter 0 and before a room list
        // arrives, since handleMessage skips types without an adapter.
        createAdapter(0);
        createAdapter(1);
        createAdapter(2);
        createAdapter(3);
        gridView = (GridView) container.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new RoomItemClickListener(this));
        gridView.setAdapter(getAdapter(0));
        normalRoomButton.setOnClickListener(this);
        soloRoomButton.setOnClickListener(this);
        vipRoomButton.setOnClickListener(this);
        trainingRoomButton.setOnClickListener(this);
        // Start delays of 600, 700 and 800 ms stagger the three buttons; the normal button does
        // not slide.
        slideInButton(soloRoomButton, 600, null);
        slideInButton(vipRoomButton, 700, null);
        slideInButton(trainingRoomButton, 800, new SlideEndListener(this));
    }

    /**
     * Only passes the server id to setTitle.
     */
    public final void requestRooms(String serverId) {
        setTitle(serverId);
    }

    public final void setListener(RoomSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(CommandMessage message) {
        Command command = (Command) message.obj;
        switch (message.what) {
            case 9: {
                // Every room list rebuilds all tabs: all four adapters are emptied first, so a
                // room absent from the new list disappears.
                stale = false;
                SparseArray<RoomAdapter> roomAdapters = this.adapters;
                int size = roomAdapters.size();
                for (int i = 0; i < size; ++i) {
                    RoomAdapter adapter = roomAdapters.get(roomAdapters.keyAt(i));
                    if (adapter != null) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                Vector<Command> rooms = command.getChildren();
                if (rooms != null) {
                    for (Command room : rooms) {
                        Map params = room.getParams();
                        // Room type selects the adapter, with 0 given as the fallback; room number
                        // is parsed with no fallback argument.
                        int roomType = CardResources.parseInt(lookupParam(params, 27), 0);
                        int number = CardResources.parseInt(lookupParam(params, 24));
                        // Shown one-based: number 0 shows as 01 and number 9 as 10, while RoomItem
                        // keeps the raw number.
                        int displayNumber = number + 1;
                        // Room numbers below 10 are shown with a leading zero
                        String name = displayNumber < 10 ? "0" + displayNumber : String.valueOf(displayNumber);
                        int count = CardResources.parseInt(lookupParam(params, 25), 0);
                        RoomItem item = new RoomItem(number, name, count, roomType);
                        RoomAdapter adapter = this.getAdapter(roomType);
                        if (adapter != null) {
                            adapter.add(item);
                        }
                    }
                }
                // The grid becomes visible only once a room list has been applied; reset hides it
                // again.
                this.gridView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Returns to the normal tab with empty adapters and a hidden grid until the next room list.
     * Any failure, such as running before initView, is swallowed.
     */
    @Override
    public final void reset() {
        try {
            super.reset();
            // Marks the page as needing a fresh room list until a case 9 message clears the flag.
            this.stale = true;
            int size = adapters.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    RoomAdapter adapter = adapters.get(adapters.keyAt(i));
                    if (adapter != null) {
                        adapter.clear();
                    }
                }
            }
            // Un-highlights the previous tab before the highlight moves back to normal; an
            // IllegalStateException from setting a colour is ignored so the reset goes on.
            selectedButton.setBackgroundResource(R.drawable.room_level_btn);
            try {
                selectedButton.setTextColor(normalTextColor);
            } catch (IllegalStateException e) {
                // No-op
            }
            selectedButton = normalRoomButton;
            selectedButton.setBackgroundResource(R.drawable.room_level_focus);
            try {
                selectedButton.setTextColor(selectedTextColor);
            } catch (IllegalStateException e) {
                // No-op
            }
            // Null before initView; the grid is hidden and given adapter 0, so the normal tab's
            // rooms appear once the next list shows it.
            if (gridView != null) {
                gridView.setVisibility(View.INVISIBLE);
                RoomAdapter defaultAdapter = getAdapter(0);
                gridView.setAdapter(defaultAdapter);
            }
        } catch (Exception e) {
            // No-op
        }
    }

    @Override
    public final void onClick(View view) {
        boolean selectedNew;
        try {
            selectedNew = true;
            // Tapping the selected tab again changes neither adapter nor style.
            if (view == selectedButton) {
                return;
            }
            // The old tab is restyled before the id check, so an unmatched view id leaves no tab
            // highlighted while selectedButton still refers to the old one.
            selectedButton.setTextColor(normalTextColor);
            selectedButton.setBackgroundResource(R.drawable.room_level_btn);
            int viewId = view.getId();
            // Tab ids map to adapter keys: normal 0, solo 1, VIP 2, training 3.
            switch (viewId) {
                case R.id.normal_room_title: {
                    RoomAdapter adapter = getAdapter(0);
                    if (gridView != null) {
                        gridView.setAdapter(adapter);
                    }
                    selectedButton = (Button) view;
                    break;
                }
                case R.id.solo_room_title: {
                    RoomAdapter adapter = getAdapter(1);
                    if (gridView != null) {
                        gridView.setAdapter(adapter);
                    }
                    selectedButton = (Button) view;
                    break;
                }
                case R.id.vip_room_title: {
                    RoomAdapter adapter = getAdapter(2);
                    if (gridView != null) {
                        gridView.setAdapter(adapter);
                    }
                    selectedButton = (Button) view;
                    break;
                }
                case R.id.tranning_room_title: {
                    RoomAdapter adapter = getAdapter(3);
                    if (gridView != null) {
                        gridView.setAdapter(adapter);
                    }
                    selectedButton = (Button) view;
                    break;
                }
                default: {
                    selectedNew = false;
                    break;
                }
            }
            if (selectedNew) {
                // The new tab's text is upper-cased in place and no path restores it, so it stays
                // upper-case after the tab loses the highlight.
                CharSequence seq = selectedButton.getText();
                String text = seq.toString().toUpperCase();
                selectedButton.setText(text);
                selectedButton.setTextColor(selectedTextColor);
                selectedButton.setBackgroundResource(R.drawable.room_level_focus);
            }
        } catch (Exception e) {
            // No-op
        }
    }
}
