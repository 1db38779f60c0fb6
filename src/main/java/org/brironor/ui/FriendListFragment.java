/*
 * Keeps a list of FriendInfo and a URL-keyed thumbnail map, and initView hands both to a
 * FriendAdapter. Scrolling to the end calls LoadMoreListener, which asks ProfileService for more
 * rows. Replies arrive in handleMessage, which decides whether more pages exist and fills the
 * list. Each loaded image is stored, and FriendListHandler refreshes the adapter 100 ms later.
 */
package org.brironor.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionListener;

import org.brironor.adapter.FriendAdapter;
import org.brironor.model.FriendInfo;
import org.brironor.handler.DelayedHandler;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.service.ProfileService;
import org.brironor.utils.CardResources;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.widget.EndlessListview;

import org.brironor.home.GameRoomActivity;

/**
 * Paged friend list: a reply at offset 0 replaces the list and later replies append. Row menus
 * route back through onItemSelected.
 */
public final class FriendListFragment extends BasePage implements SelectionListener {

    protected EndlessListview listView;
    protected FriendAdapter adapter;
    protected ArrayList<FriendInfo> friends;
    private Map<String, Bitmap> thumbnails;
    private int displayMode;
    /**
     * Refreshes the adapter when its delayed message arrives; it is built with this fragment as
     * both owner and handler target.
     */
    private DelayedHandler<FriendListFragment> handler;

    public FriendListFragment() {
        friends = new ArrayList<FriendInfo>();
        thumbnails = new HashMap<String, Bitmap>();
        displayMode = 0;
        handler = new FriendListHandler(this, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.endless_list;
    }

    /**
     * Must be set before initView, the only place it is handed to the adapter.
     */
    public final void setDisplayMode(int mode) {
        displayMode = mode;
    }

    @Override
    public final void onImageLoaded(int key, String url, String id, Bitmap bitmap) {
        thumbnails.put(url, bitmap);
        // Each image schedules a refresh 100 ms later instead of redrawing at once; the handler
        // refreshes the adapter for any message it receives.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public final void onItemSelected(SelectionDialog dialog, int index) {
        // A dialog without attached data skips every case.
        FriendInfo friend = (FriendInfo) dialog.getData();
        if (friend != null) {
            switch (index) {
                // Same launch as FriendItemClickListener, but started from the fragment's
                // activity.
                case 0: {
                    Intent intent = new Intent(getActivity(), GameRoomActivity.class);
                    String key = "username_key";
                    String value = friend.username;
                    intent.putExtra(key, value);
                    getActivity().startActivity(intent);
                    break;
                }
                // Asks for confirmation with the friend's name in the message;
                // RemoveFriendCallback receives the friend.
                case 1: {
                    Resources resources = getResources();
                    String text = resources.getString(R.string.qst_remove_friend);
                    String message = String.format(text, friend.username);
                    DialogUtils.showConfirm(message, new RemoveFriendCallback(this, friend), ownerActivity);
                    break;
                }
                case 2: {
                    // Joins using the table, room, level, server and game type stored on the
                    // friend; -1 and null fill the remaining arguments.
                    ProfileService.getInstance().requestTable(friend.tableId, friend.roomId, friend.level,
                            friend.serverId, friend.gameType, -1, null, true);
                    break;
                }
                // Removes the friend by username at once, with no confirmation, unlike case 1.
                case 3: {
                    ProfileService service = ProfileService.getInstance();
                    String username = friend.username;
                    service.removeFriend(username);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void initView(View view) {
        listView = (EndlessListview) view.findViewById(R.id.list_view_id);
        // Handed the friends list and thumbnails map that handleMessage and onImageLoaded change,
        // and each change is followed by notifyDataSetChanged.
        adapter = new FriendAdapter(getActivity(), friends, thumbnails);
        adapter.setDisplayMode(displayMode);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        adapter.setMenuListener(new FriendMenuListener(this));
    }

    @Override
    public final void handleMessage(CommandMessage msg) {
        Command command = (Command) msg.obj;
        // Every reply clears stale, including one without children.
        stale = false;
        Map<String, String> params = command.getParams();
        // Each paging field is parsed with 0 as the fallback value.
        int offset = CardResources.parseInt(lookupParam(params, 94), 0);
        int limit = CardResources.parseInt(lookupParam(params, 95), 0);
        int total = CardResources.parseInt(lookupParam(params, 82), 0);
        // More remain while the page's end is below the total: offset 20, limit 20, total 50 gives
        // 40 < 50, true; offset 40 gives 60 < 50, false.
        boolean hasMore = limit + offset < total;
        listView.setHasMore(hasMore);
        boolean firstPage = offset == 0;
        // Example: after 20 rows, a reply at offset 20 with 20 children gives 40 rows, while one
        // at offset 0 leaves only its own children.
        if (firstPage) {
            friends.clear();
        }
        Vector<Command> items = command.getChildren();
        if (items == null) {
            adapter.notifyDataSetChanged();
        } else {
            for (Command item : items) {
                FriendInfo info = new FriendInfo();
                info.setCommand(item);
                friends.add(info);
            }
            adapter.notifyDataSetChanged();
        }
        listView.finishLoading();
    }
}
