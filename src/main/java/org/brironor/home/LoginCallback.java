package org.brironor.home;

import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

/**
 * On confirm, closes the popup, shows loading and submits the joined ids with the hotline. The
 * notice appears only for a non-null hotline; a missing statusBar is skipped.
 */
final class LoginCallback implements ConfirmCallback {

	final BaseHolaScreen owner;
	private final Integer[] ids;
	private final String hotline;
	
	LoginCallback(BaseHolaScreen baseHolaScreen, Integer[] ids, String hot) {
		owner = baseHolaScreen;
		this.ids = ids;
		hotline = hot;
	}
	
	@Override
	public final void onConfirm(final ConfirmDialog dialog) {
		owner.dismissPopup();
		owner.showLoading();
		ProfileService.getInstance().submit(BaseHolaScreen.join(ids), hotline);
		if ( hotline != null ) {
			owner.showNotice(hotline);
		}
		if ( owner.statusBar != null ) {
			owner.statusBar.refresh();
		}
	}
	
}
