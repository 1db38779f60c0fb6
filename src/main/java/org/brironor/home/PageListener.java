package org.brironor.home;

import org.brironor.layout.LayoutCallback2;
import org.brironor.panel.PanelHelper;

/**
 * Forwards layout show and hide to the static hooks of BaseHolaScreen and refreshes PanelHelper
 * after the show hook.
 */
final class PageListener implements LayoutCallback2 {

	final BaseHolaScreen owner;

	PageListener(BaseHolaScreen baseHolaScreen) {
		owner = baseHolaScreen;
	}

	@Override
	public final void onShow() {
		BaseHolaScreen.onLayoutShown();
		PanelHelper.update();
	}

	@Override
	public final void onHide() {
		BaseHolaScreen.onLayoutHidden();
	}
}
