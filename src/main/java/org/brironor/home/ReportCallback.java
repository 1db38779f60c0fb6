package org.brironor.home;

import java.util.HashMap;
import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

/**
 * Sends the report request with the message attached only when it is non-null. The tag (message) is
 * then dropped, and the bottom menu's actions are hidden when it is present.
 */
final class ReportCallback implements ConfirmCallback {
	final HolaScreen owner;
	private final String message;

	ReportCallback(HolaScreen baseHolaScreen, String msg) {
		owner = baseHolaScreen;
		message = msg;
	}

	@Override
	public final void onConfirm(final ConfirmDialog dialog) {
		final ProfileService service = ProfileService.getInstance();
		final String text = message;
		final Map<String, String> request = new HashMap<>();
		request.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(23));
		if ( text != null ) {
			request.put(AttrDatabase.getInstance().getName(56), text);
		}
		service.send(request, false);
		if ( message != null ) {
			owner.removeTagValue(message);
		}
		if ( owner.bottomMenu != null ) {
			owner.bottomMenu.hideActions();
		}
	}
}
