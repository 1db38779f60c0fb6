/*
 * Shows shop items in a grid, with an HTML panel in a WebView. The owner calls setItems, setWide
 * and setTablet before the view is built, because the layout choice and the first grid sizing read
 * them. A message holding a JSONArray replaces the items, resizes the grid and hides the WebView
 * when the list is empty. A message with what -1 and a String holds HTML, which is kept and
 * loaded. The kept HTML is loaded again when initView runs.
 */
package org.brironor.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.List;

import org.brironor.adapter.ShopAdapter;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.ShopItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopPage extends BasePage {
	protected GridView gridView;
	protected ShopAdapter adapter;
	List<ShopItem> items;
	ShopItemSelectListener listener;
	private WebView webView;
	private String html;
	/**
	 * Chooses between two layouts in getLayoutId and turns on the column rules in updateLayout.
	 */
	private boolean wide = false;
	private boolean tablet = false;
	/**
	 * Becomes true the first time HTML is actually handed to the WebView.
	 */
	public boolean loaded = false;

	private void loadHtml(String html1) {
		// HTML that arrives before the WebView exists is kept in html, and initView loads it
		// later.
		if (webView != null) {
			if (html1 != null) {
				webView.loadDataWithBaseURL(null, html1, "text/html", "UTF-8", null);
				this.loaded = true;
			}

		}
	}

	private void updateLayout() {
		int len = this.items.size();
		// For example, a wide page with 1 or 2 items gets 2 fixed-width columns. A wide page with
		// 0 or 3+ items gets 3 columns on a tablet or auto-fit otherwise. A page that is not wide
		// keeps its column count from the layout.
		if (this.wide && len > 0 && len < 3) {
			gridView.setNumColumns(2);
			gridView.setColumnWidth((int) getActivity().getResources().getDimension(R.dimen.layx230));
			gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		} else {
			if (this.wide) {
				if (this.tablet) {
					gridView.setNumColumns(3);
					gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
				} else {
					gridView.setNumColumns(GridView.AUTO_FIT);
					gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				}
			}

			// The column width is layx150 on tablets and layx180 elsewhere.
			gridView.setColumnWidth((int) (!this.tablet //
					? getActivity().getResources().getDimension(R.dimen.layx180) //
					: getActivity().getResources().getDimension(R.dimen.layx150)));
		}

	}

	@Override
	public final int getLayoutId() {
		return !this.wide ? R.layout.sms_iap_page2 : R.layout.sms_iap_page;
	}

	@Override
	public final void initView(View root) {
		gridView = (GridView) root.findViewById(R.id.gridview);
		// Needs items to be set already, because updateLayout reads items.size().
		updateLayout();
		this.adapter = new ShopAdapter(this.getActivity(), this.items, this.tablet);
		gridView.setAdapter(this.adapter);
		gridView.setOnItemClickListener(new ShopItemClickListener(this));
		this.webView = (WebView) root.findViewById(R.id.webview);
		this.webView.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		try {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			// An alpha of 00 makes the WebView background fully transparent.
			webView.setBackgroundColor(0x00FFFFFF);
		} catch (NoSuchMethodError ignore) {
		}

		webView.setWebViewClient(new WebClient(this));
		loadHtml(html);
	}

	public final void setItems(List<ShopItem> items) {
		this.items = items;
		// The page counts as fresh once items are supplied directly.
		this.stale = false;
	}

	public final void setListener(ShopItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(CommandMessage msg) {
		if (msg.obj != null && msg.obj instanceof JSONArray) {
			this.items.clear();
			this.stale = false;
			JSONArray jsonArray = (JSONArray) msg.obj;
			int len = jsonArray.length();

			for (int i = 0; i < len; ++i) {
				try {
					JSONObject json = jsonArray.getJSONObject(i);
					ShopItem item = new ShopItem();
					item.fillFrom(json);
					items.add(item);
				} catch (JSONException ignore) {
				}
			}
			updateLayout();
			// The adapter is null before initView; items are still replaced, and the grid shows
			// them once it is built.
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// Before initView, webView is still null, so a JSONArray message at that point throws
			// here.
			this.webView.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);
		} else {
			if (msg.what == -1 && msg.obj instanceof String) {
				this.html = (String) msg.obj;
				this.loadHtml(html);
				this.stale = false;
			}
		}
	}

	public final void setTablet(boolean tablet) {
		this.tablet = tablet;
	}

	public final void setWide() {
		this.wide = true;
	}

	/**
	 * Only redraws the current items; it does not reload anything.
	 */
	@Override
	public final void refresh() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}
}
