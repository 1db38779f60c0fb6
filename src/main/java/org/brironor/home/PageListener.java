package org.brironor.home;

import org.brironor.layout.LayoutCallback2;

/**
 * Holds server commands while a Hola layout animation runs (suspend on start, resume on finish).
 */
final class PageListener implements LayoutCallback2 {

	final HolaScreen owner;

	PageListener(HolaScreen baseHolaScreen) {
		owner = baseHolaScreen;
	}

	@Override
	public final void onFinish() {
		HolaScreen.resumeService();
	}

	@Override
	public final void onStart() {
		HolaScreen.suspendService();
	}
}
