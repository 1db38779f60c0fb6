package org.brironor.base;

import org.brironor.model.ChargeInfo;
import org.brironor.utils.dialog.LoadingManager;
import org.json.JSONArray;

/** PaymentRequest's answer: the store's charge options, opened in the charging screen. */
public final class ChargeInfoCallback {
	private final GameBaseActivity activity;

	ChargeInfoCallback(GameBaseActivity activity) {
		this.activity = activity;
	}

	public void onChargeInfo(ChargeInfo info, JSONArray items, String json) {
		LoadingManager.getInstance().hide();
		activity.openCharging(info, items, json);
	}
}
