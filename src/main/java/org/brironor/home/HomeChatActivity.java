/*
 * Builds a three-tab pager with chat, friends and friend requests, and keeps each page in a sparse
 * array keyed by its reply number. Replies 25, 44 and 106 reach their page through forward,
 * wrapped with that number in a CommandMessage. On start it calls loadFirstPage(0) and sends a
 * request whose attribute 22 carries the extension name 44. Every loaded image is passed to all
 * pages.
 */
package org.brironor.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.HashMap;
import java.util.Map;

import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.GameBaseActivity;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.FriendInfo;
import org.brironor.service.ProfileService;
import org.brironor.ui.BasePage;
import org.brironor.ui.ChatPage;
import org.brironor.ui.FriendListFragment;
import org.brironor.ui.ItemSelectListener;
import org.brironor.ui.ListPage;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.widget.MyTabPageIndicator;

/**
 * Chat button screen: tabs chat (reply 25), friends (reply 106) and friend requests (reply 44),
 * each page keyed by the reply it shows.
 */
public class HomeChatActivity extends GameBaseActivity implements ItemSelectListener {
	/**
	 * Keys match each page's page id because addPage sets both from the same number.
	 */
	private final SparseArray<BasePage> pages = new SparseArray<BasePage>();
	private MailPagerAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.global;
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		adapter = new MailPagerAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		MyTabPageIndicator indicator = (MyTabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		addPage(new ChatPage(), 25, R.string.chat_tab_label);
		addPage(new FriendListFragment(), 106, R.string.friend_tab_label);
		ListPage requests = new ListPage();
		// The requests page draws avatars from the activity's shared bitmapCache.
		requests.setBitmaps(bitmapCache);
		// Set so a tapped request calls onItemSelected below.
		requests.selectListener = this;
		// ListPage reads its page id as the list it shows: 44 is the friend requests.
		addPage(requests, 44, R.string.friend_request_tab_label);
		indicator.notifyDataSetChanged();
		ProfileService.getInstance().loadFirstPage(0);
		Map<String, String> map = new HashMap<String, String>();
		// Attribute 22 takes the extension name of 44, the number whose reply onCommand44 forwards
		// to the requests page.
		map.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(44));
		ProfileService.getInstance().send(map, false);
	}

	/** A tapped friend request opens that player's profile, as a friend row does. */
	@Override
	public void onItemSelected(FriendInfo item) {
		// The request row's username goes to GameRoomActivity under "username_key".
		Intent intent = new Intent(this, GameRoomActivity.class);
		intent.putExtra("username_key", item.username);
		startActivity(intent);
	}

	/**
	 * Call order fixes tab order. Reusing a reply number would replace the map entry while the
	 * adapter still holds both pages.
	 */
	private void addPage(BasePage page, int reply, int titleId) {
		page.setOwner(this);
		page.setPageId(reply);
		page.setTitle(getString(titleId));
		adapter.addPage(page);
		pages.put(reply, page);
	}

	private void forward(int reply, Command command) {
		BasePage page = pages.get(reply);
		// A reply number with no registered page is dropped silently.
		if (page != null) {
			page.handleMessage(new CommandMessage(reply, command));
		}
	}

	@Override
	public void onCommand25(Command command) {
		forward(25, command);
	}

	@Override
	public void onCommand44(Command command) {
		// Friend requests and friends hide the loading indicator before forwarding, but chat (25)
		// does not.
		LoadingManager.getInstance().hide();
		forward(44, command);
	}

	@Override
	public void onCommand106(Command command) {
		LoadingManager.getInstance().hide();
		forward(106, command);
	}

	@Override
	protected void onImageReady(int model, String smallURL, String bigURL, Bitmap bitmap) {
		// Each image goes to every page, whichever page asked for it.
		for (int i = 0; i < pages.size(); i++) {
			pages.valueAt(i).onImageLoaded(model, smallURL, bigURL, bitmap);
		}
	}
}
