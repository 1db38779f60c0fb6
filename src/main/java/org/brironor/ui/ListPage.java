/*
 * Lists either friend requests or friends, depending on the page id (44 or 45). Every incoming
 * message rebuilds the list from the command's children and keeps only the entries whose mode
 * matches the page. A label is shown when nothing is left, and row taps go through
 * ListItemClickListener to selectListener.
 */
package org.brironor.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.adapter.ItemListAdapter;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.FriendInfo;

public final class ListPage extends BasePage {
	public ItemSelectListener selectListener;
	private ListView listView;
	private View emptyLabel;
	private ItemListAdapter adapter;
	private Map<String, Bitmap> bitmaps;
	/**
	 * Passed to the adapter in initView; the cast there holds because this is an ArrayList.
	 */
	List<FriendInfo> items = new ArrayList<FriendInfo>(10);
	/**
	 * Read only in initView, so enableSelection must be called before the view is built.
	 */
	private boolean selectable = false;

	@Override
	public final int getLayoutId() {
		return R.layout.listview;
	}

	@Override
	public final void initView(View root) {
		this.listView = (ListView) root.findViewById(R.id.list_view_id);
		this.emptyLabel = root.findViewById(R.id.empty_label_id);
		this.adapter = new ItemListAdapter(this.getActivity(), (ArrayList<FriendInfo>) items, this.bitmaps);
		this.adapter.init();
		this.adapter.setSelectable(this.selectable);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	public final void setBitmaps(Map<String, Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	@Override
	public final void handleMessage(CommandMessage msg) {
		// Every message replaces the list, whatever its what value.
		items.clear();
		this.stale = false;
		Command commandRoot = (Command) msg.obj;
		Vector<Command> commands = commandRoot.getChildren();
		int mode = this.getPageId();
		if (commands != null) {
			// The names of extensions 115 and 116 are compared with each child's attribute 22 to
			// decide which entries this page keeps.
			final String requestMode = ExtDatabase.getInstance().getName(115);
			final String friendMode = ExtDatabase.getInstance().getName(116);
			for (Iterator<Command> iterator = commands.iterator(); iterator.hasNext();) {
				Command command = iterator.next();
				Map<String, String> params = command.getParams();
				String itemMode = this.lookupParam(params, 22);
				// mode 44 lists friend requests, mode 45 lists friends
				boolean addable = mode == 44 && requestMode.equals(itemMode);
				if (!addable) {
					// Pages with any id other than 44 or 45 keep no entries.
					addable = mode == 45 && friendMode.equals(itemMode);
				}

				if (addable) {
					FriendInfo item = new FriendInfo();
					item.fillFrom(params);
					items.add(item);
				}
			}
		}
		this.notifyItemsChanged();

		// The empty label is visible exactly when no child matched this page's mode.
		if (this.emptyLabel != null) {
			if (!items.isEmpty()) {
				this.emptyLabel.setVisibility(View.GONE);
			} else {
				this.emptyLabel.setVisibility(View.VISIBLE);
			}
		}

	}

	public final void notifyItemsChanged() {
		if (this.adapter != null) {

			this.adapter.notifyDataSetChanged();
		}

	}

	public final void enableSelection() {
		this.selectable = true;
	}
}
