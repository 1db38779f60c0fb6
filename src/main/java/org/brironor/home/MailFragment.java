/*
 * Hosts a three-tab mail screen with inbox and outbox list pages and a compose page. The tabs sit
 * in a ViewPager and also in tabFragments, keyed by page ids -1, 0 and 2 rather than by pager
 * positions 0, 1 and 2. Server commands arrive through the onCommand callbacks and are forwarded
 * as CommandMessage objects to the tab that matches a box id or currentBoxId. Tab selection,
 * scrolling and list-ready events clear and re-place the hint anchors built by showTabHint.
 */
package org.brironor.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.adapter.MailItemHolder;
import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.GameBaseActivity;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.MailBoxInfo;
import org.brironor.model.MailInfo;
import org.brironor.service.ProfileService;
import org.brironor.ui.BasePage;
import org.brironor.ui.EmailFragment;
import org.brironor.ui.EmailListPage;
import org.brironor.ui.EmailPageListener;
import org.brironor.ui.PageListener;
import org.brironor.utils.CardResources;
import org.brironor.utils.dialog.LoadingManager;
import org.brironor.utils.dialog.QuickFriendDialogFragment;
import org.brironor.utils.dialog.SendMailDialog;
import org.brironor.widget.MyTabPageIndicator;

public class MailFragment extends GameBaseActivity implements
		ViewPager.OnPageChangeListener, PageListener, EmailPageListener {
	private ViewPager viewPager;
	private MailPagerAdapter pagerAdapter;
	private MyTabPageIndicator tabIndicator;

	/**
	 * Tab pages keyed by page id, not pager position; the command handlers look pages up here by
	 * box id.
	 */
	SparseArray<BasePage> tabFragments = new SparseArray<BasePage>();
	/**
	 * Box id of the mailbox tab last selected. It starts at -1 (the inbox) and keeps its value
	 * while the compose tab is shown, because that tab carries no MailBoxInfo.
	 */
	private int currentBoxId = -1;

	/**
	 * Set by SendMailCallback when a send dialog opens; FriendSelectListener checks it to decide
	 * where a picked friend goes.
	 */
	SendMailDialog sendDialog = null;

	/**
	 * Replaced by onCommand106 whenever the previous dialog is not visible.
	 */
	QuickFriendDialogFragment quickFriendFragment = null;

	/* ABOUT TAB-BASED HINT */
	void showTabHint(final BasePage page, ListView listView) {
		// Only the inbox (-1) and compose (2) tabs get a hint, and pages without a view are
		// skipped. Any exception while finding views is swallowed, so a failure only drops the
		// hint.
		if (page.getView() != null) {
			try {
				if (page.getPageId() == -1) {
					// Callers without the list at hand pass null, and the list is then found in
					// the page's view.
					if (listView == null) {
						listView = (ListView) page.getView().findViewById(
								R.id.list_view_id);
					}
					// The hint anchors to the setting view of the first visible row, so an empty
					// list gets no hint.
					if (listView.getChildCount() > 0) {
						View itemView = listView.getChildAt(0);
						if (itemView != null) {
							final MailItemHolder viewHolder = (MailItemHolder) itemView.getTag();
							if (viewHolder != null) {
								addAnchorWithView("mail_inboxitem_setting",
										true, viewHolder.settingView,
										R.string.mail_inboxitem_setting);
							}
						}
					}
				} else if (page.getPageId() == 2) {
					View root = page.getView();
					if (root != null) {
						View quickFriendBtn = root.findViewById(R.id.friend_button);
						if (quickFriendBtn != null) {
							addAnchorWithView("mail_tabcompose_lisfriend", false, quickFriendBtn, R.string.mail_tabcompose_lisfriend);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/* END ABOUT TAB-BASED HINT */

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		pagerAdapter = new MailPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		tabIndicator = (MyTabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(this);

		// The inbox's page id and its MailBoxInfo id are both -1, so tab lookups and mail requests
		// use the same number. The compose page gets no MailBoxInfo.
		EmailListPage inboxTab = new EmailListPage();
		inboxTab.setBitmaps(bitmapCache);
		inboxTab.setPageListener((PageListener) this);
		inboxTab.setOwner(this);
		inboxTab.setScrollListener(this);
		inboxTab.setTitle(getString(R.string.inbox_label));
		inboxTab.setData(new MailBoxInfo(-1,
				getString(R.string.inbox_label)));
		pagerAdapter.addPage(inboxTab);
		inboxTab.setPageId(-1);
		tabFragments.put(-1, inboxTab);

		BasePage outboxTab = new EmailListPage();
		outboxTab.setPageListener((PageListener) this);
		((EmailListPage) outboxTab).setScrollListener(this);
		outboxTab.setOwner(this);
		((EmailListPage) outboxTab).setBitmaps(bitmapCache);
		outboxTab.setTitle(getString(R.string.outbox_label));
		outboxTab.setData(new MailBoxInfo(
				0, getString(R.string.outbox_label)));
		pagerAdapter.addPage(outboxTab);
		outboxTab.setPageId(0);
		tabFragments.put(0, outboxTab);

		BasePage composeTab = new EmailFragment();
		composeTab.setTitle(getString(R.string.write_email));
		tabFragments.put(2, composeTab);
		composeTab.setPageId(2);
		pagerAdapter.addPage(composeTab);

		tabIndicator.notifyDataSetChanged();
		// Requests the inbox (box -1) with arguments 0 and 10 as soon as the screen opens.
		ProfileService.getInstance().requestMails(-1, 0,
				10);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.global;
	}

	@Override
	protected boolean useCustomAnim() {
		return false;
	}

	@Override
	public void onToastCommand(Command cmd) {
		super.onToastCommand(cmd);
		// The toast is forwarded as message 43 to the current mailbox tab only when parameter 1 of
		// the command parses to 0.
		if (CardResources.parseInt(lookupParam(cmd.getParams(), 1)) == 0) {
			BasePage page = tabFragments.get(currentBoxId);
			if (page != null) {
				page.handleMessage(new CommandMessage(43, cmd));
			}
		}
	}

	@Override
	protected void onTutorialStart() {
		super.onTutorialStart();
	}

	@Override
	public void onUnreadCountChanged(int count) {
		if (tabIndicator != null) {
			tabIndicator.setTabBadge(0, String.valueOf(count));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onCommand106(Command cmd) {
		LoadingManager.getInstance().hide();
		boolean showing = false;
		// A dialog that is already visible is reused, so repeated commands feed it instead of
		// stacking new dialogs.
		if (quickFriendFragment != null && quickFriendFragment.isVisible()) {
			showing = true;
		}
		if (!showing) {
			quickFriendFragment = new QuickFriendDialogFragment();
			quickFriendFragment.setBitmaps(bitmapCache);
			quickFriendFragment.show(getSupportFragmentManager(),
					"QuickFriendFragment");
			quickFriendFragment
					.setOnFriendSelected(new FriendSelectListener(this));
		}
		// Runs for both a new and a reused dialog.
		quickFriendFragment.handleMessage(new CommandMessage(106,
				cmd));
	}

	@Override
	public void onPageSelected(int currentPage) {
		hideKeyboard();
		BasePage fragment = (BasePage) pagerAdapter.getPage(currentPage);

		// For mailbox tabs, the box id is recorded and mail is requested from 0 with the tab's
		// current item count. The compose tab leaves currentBoxId unchanged.
		if (fragment.getData() instanceof MailBoxInfo) {
			MailBoxInfo boxInfo = (MailBoxInfo) fragment.getData();
			if (boxInfo != null && boxInfo.id != 1) {
				this.currentBoxId = boxInfo.id;
				ProfileService.getInstance().requestMails(
						boxInfo.id, 0, fragment.getItemCount());
			}
		}
		clearAnchors();
		showTabHint(fragment, null);
	}

	@Override
	public void onCommand41(Command cmd) {
		LoadingManager.getInstance().hide();
		// Parameter 84 selects the target tab; an id that matches no key leaves page null, and the
		// command is dropped.
		String boxIdValue = lookupParam(cmd.getParams(), 84);
		int boxId = CardResources.parseInt(boxIdValue);
		BasePage page = tabFragments.get(boxId);
		if (page != null) {
			page.handleMessage(new CommandMessage(41, cmd));
		}
	}

	@Override
	protected void onImageReady(int requestId, String userId,
			String localImagePath, Bitmap bitmap) {
		super.onImageReady(requestId, userId, localImagePath, bitmap);
		BasePage curItem = tabFragments.get(currentBoxId);
		if (curItem != null && curItem instanceof EmailListPage) {
			((EmailListPage) curItem).refreshList();
		}
	}

	@Override
	public void onCommand42(Command sendMailCmd) {
		LoadingManager.getInstance().hide();
		EmailListPage page = (EmailListPage) tabFragments
				.get(currentBoxId);
		MailInfo request = new MailInfo();
		if (page != null) {
			// The box type comes from the current tab's page id before parse fills in the rest.
			request.boxType = page.getPageId();
		}
		request.parse(sendMailCmd);
		// When this dialog reports a result, SendMailCallback opens a new SendMailDialog and
		// stores it in sendDialog.
		showMailDialog(request).setCallback(
				new SendMailCallback(this));

		if (page != null) {
			page.handleMessage(new CommandMessage(42, sendMailCmd));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Hints are cleared while the user drags the list and placed again once scrolling stops,
		// using the scrolled list directly.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			clearAnchors();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.showTabHint(tabFragments.get(currentBoxId), (ListView) view);
		}
	}

	@Override
	public void onPageListReady(BasePage news, ListView lst) {
		// Posted to the list's queue so the hint runs after the current UI pass, when the rows may
		// exist.
		lst.post(new ShowTabHintRunnable(this, news, lst));
	}

	@Override
	public void onPageViewReady(BasePage news, View view) {
	}

}
