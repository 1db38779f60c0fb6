/*
 * Shows one page of game boards in a grid and turns server command 10 into BoardItem rows. The
 * owner sets the game, table, page and slot indexes, the column count and a callback before the
 * view is built, and BoardItemClickListener reads those same package-private fields when a cell is
 * tapped. Each reply clears the adapter and rebuilds it from the command's children. The first
 * reply that fills the grid also sends message 0 to a BoardHandler once. reset marks the page
 * stale and empties the grid until the next reply.
 */
package org.brironor.ui;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.brironor.adapter.BoardAdapter;
import org.brironor.handler.DelayedHandler;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.BoardItem;
import org.brironor.utils.CardResources;
import org.brironor.utils.Codec;

public final class BoardPage extends BasePage {
	GridView gridView;
	private BoardAdapter adapter;
	int gameIndex;
	int tableIndex;
	int pageIndex;
	int slot;
	/**
	 * Decoded rules from the latest command 10, or null when that reply had none; each reply
	 * overwrites the previous value.
	 */
	String rules = null;
	BoardCallback callback;

	/**
	 * Read only in initView, so setColumnCount has no effect once the view exists.
	 */
	private int columnCount = 5;
	/**
	 * Guards the one-time message 0 so later reloads do not send it again.
	 */
	private boolean loaded = false;

	private DelayedHandler<BoardPage> messageHandler = new BoardHandler(this, this);

	@Override
	public final int getLayoutId() {
		return R.layout.list_board_page;
	}

	public final void setColumnCount(int count) {
		this.columnCount = count;
	}

	@Override
	public final void initView(View root) {
		gridView = (GridView) root.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new BoardItemClickListener(this));
		adapter = new BoardAdapter(root.getContext(), new ArrayList<BoardItem>());
		gridView.setAdapter(adapter);
		gridView.setNumColumns(columnCount);
	}

	public final void loadData(String roomName) {
		this.setTitle(roomName);
	}

	public final void setCallback(BoardCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void handleMessage(CommandMessage msg) {
		Command commandRoot = (Command) msg.obj;
		switch (msg.what) {
		// Stale stays false only from here until the next reset.
		case 10:
			stale = false;
			if (adapter != null) {
				adapter.clear();
			}

			rules = commandRoot.getParams().get("rules");
			if (rules != null) {
				// The rules arrive encoded and are decoded with Codec before
				// BoardItemClickListener hands them on.
				rules = new String(Codec.decode(rules));
			}

			Vector<Command> commands = commandRoot.getChildren();
			if (adapter != null && commands != null) {
				int i = 0;
				Command commandBoard;
				Map<String, String> params;
				// i counts children in server order and is stored in each BoardItem as its
				// position.
				for (Iterator<Command> iterator = commands.iterator(); iterator.hasNext(); ++i) {
					commandBoard = iterator.next();
					params = commandBoard.getParams();
					int boardId = CardResources.parseInt(lookupParam(params, 18));

					String boardName;

					final int gameIdx = gameIndex;
					final int tableIdx = tableIndex;
					final int pageIdx = pageIndex;

					Resources resources = getResources();
					String[] gameArray = resources.getStringArray(R.array.games_array);
					// gameIndex must be a valid index into games_array, or this lookup throws.
					String name = gameArray[gameIdx];
					// Table and page are shown one-based: tableIndex 0 and pageIndex 2 appear as 1
					// and 3 in the name.
					boardName = CardResources.format(getString(R.string.board_formater), //
							new Object[] { name, tableIdx + 1, pageIdx + 1, boardId });

					int minBet = CardResources.parseInt(lookupParam(params, 15), 0);
					String note = lookupParam(params, 20);
					boolean unLimited = false;
					String unlimitedText = lookupParam(params, 21);
					// A board is unlimited only when the value parses to exactly 1. Any
					// non-numeric text makes Integer.parseInt throw, and the same holds for the
					// fields below.
					if (!TextUtils.isEmpty(unlimitedText)) {
						int value = Integer.parseInt(unlimitedText);
						unLimited = value == 1;
					}
					boolean buyChip = false;
					String buyChipText = lookupParam(params, 17);
					if (!TextUtils.isEmpty(buyChipText)) {
						int buyChipVal = Integer.parseInt(buyChipText);
						buyChip = buyChipVal == 1;
					}
					int currentPlayers = 0;
					String playersText = lookupParam(params, 16);
					if (!TextUtils.isEmpty(playersText)) {
						currentPlayers = Integer.parseInt(playersText);
					}
					// Four seats are assumed when the reply gives no maximum.
					int maxPlayers = 4;
					String maxPlayersText = lookupParam(params, 139);
					if (!TextUtils.isEmpty(maxPlayersText)) {
						maxPlayers = Integer.parseInt(maxPlayersText);
					}
					adapter.add(new BoardItem(boardId, boardName, minBet, //
							currentPlayers, unLimited, buyChip, note, i, maxPlayers));
				}

				adapter.notifyDataSetChanged();
				// Set only after a reply whose children reached the adapter, so an empty or early
				// reply does not use up the one-time message.
				if (!loaded) {
					loaded = true;
					messageHandler.sendEmptyMessage(0);
				}
			}
			break;
		}
	}

	@Override
	public final void reset() {
		super.reset();
		// The flag is cleared again only by the next command 10.
		this.stale = true;
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
	}

	public final void setGameIndex(int gameIndex) {
		this.gameIndex = gameIndex;
	}

	public final void applyFilter(String tablePage) {
		if (adapter != null) {
			// Android filters run asynchronously, so the grid changes after this call returns.
			adapter.getFilter().filter(tablePage);
		}
	}

	public final void scrollToTop() {
		if (gridView != null) {
			gridView.smoothScrollToPosition(0);
		}
	}

	public final void setTableIndex(int tableIndex) {
		this.tableIndex = tableIndex;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final void setSlot(int slot) {
		this.slot = slot;
	}
}
