package org.brironor.home;

import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.LoadingManager;

/**
 * On confirm, closes the popup, shows loading and plays the joined ids with the tag (hotline),
 * which is then dropped; a missing bottom menu is skipped.
 */
final class PlayConfirmCallback implements ConfirmCallback {

	final HolaScreen owner;
	private final Integer[] ids;
	private final String hotline;
	
	PlayConfirmCallback(HolaScreen baseHolaScreen, Integer[] ids, String hot) {
		owner = baseHolaScreen;
		this.ids = ids;
		hotline = hot;
	}
	
	@Override
	public final void onConfirm(final ConfirmDialog dialog) {
		owner.dismissPopup();
		LoadingManager.getInstance().show(true);
		ProfileService.getInstance().sendPlay(HolaScreen.joinIds(ids), hotline);
		if ( hotline != null ) {
			owner.removeTagValue(hotline);
		}
		if ( owner.bottomMenu != null ) {
			owner.bottomMenu.hideActions();
		}
	}
	
}
