/*
 * Shows one tab holding a ShopPage of charge options read from the launching intent's extras, then
 * calls initBillingWithCallback. A tapped option comes back through onItemSelected, which passes
 * its id to sendInAppPurchase. Results arriving in onActivityResult go to handleBillingResult, and
 * releaseBilling runs during destroy cleanup.
 */
package org.brironor.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.GameBaseActivity;
import org.brironor.handler.card.Command;
import org.brironor.model.ShopItem;
import org.brironor.ui.ShopItemSelectListener;
import org.brironor.ui.ShopPage;
import org.brironor.widget.MyTabPageIndicator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-up screen: the charge options of the charge reply ("command_obj_key", one option per child,
 * keyed by attribute names) or of the store ("json_iap_key", a JSON list) in a ShopPage.
 */
public class ChargingActivity extends GameBaseActivity implements ShopItemSelectListener {

	@Override
	protected int getLayoutId() {
		return R.layout.global;
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		MailPagerAdapter adapter = new MailPagerAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		MyTabPageIndicator indicator = (MyTabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		ShopPage page = new ShopPage();
		page.setOwner(this);
		page.setTitle(getString(R.string.charging_label));
		page.setTablet(isLargeScreen());
		// getExtras may be null here; readOptions then returns an empty list and the page shows no
		// options.
		page.setItems(readOptions(getIntent().getExtras()));
		page.setListener(this);
		adapter.addPage(page);
		indicator.notifyDataSetChanged();
		initBillingWithCallback();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The base class sees the result first, then the billing handler gets the same request and
		// result codes.
		handleBillingResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroyCleanup() {
		super.onDestroyCleanup();
		releaseBilling();
	}

	/** Options that fail to parse are skipped. */
	static List<ShopItem> readOptions(Bundle extras) {
		List<ShopItem> items = new ArrayList<ShopItem>();
		// A launch without extras gives an empty list rather than failing.
		if (extras == null) {
			return items;
		}
		// Starts empty, so if neither source yields entries the loop below adds nothing.
		JSONArray options = new JSONArray();
		Command command = (Command) extras.getParcelable("command_obj_key");
		// The command source wins over the JSON one, but only when it has children; a command with
		// null children falls through to "json_iap_key".
		if (command != null && command.getChildren() != null) {
			Vector<Command> children = command.getChildren();
			for (Command child : children) {
				// A child with null params is skipped; the others become one JSON object each,
				// built from their params map.
				if (child.getParams() != null) {
					options.put(new JSONObject(child.getParams()));
				}
			}
		} else if (extras.getString("json_iap_key") != null) {
			try {
				// A malformed string throws, is caught, and leaves options as the empty array, so
				// the result is an empty list.
				options = new JSONArray(extras.getString("json_iap_key"));
			} catch (JSONException ignored) {
			}
		}
		for (int i = 0; i < options.length(); i++) {
			// optJSONObject returns null for entries that are not objects, so [{...}, 5] yields a
			// single item.
			JSONObject json = options.optJSONObject(i);
			if (json != null) {
				ShopItem item = new ShopItem();
				item.fillFrom(json);
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public void onItemSelected(ShopItem item) {
		sendInAppPurchase(item.id);
	}
}
