package org.brironor.home;

import org.brironor.layout.ArrangeCallback;

/**
 * Holds server commands while a Hola layout animation runs (suspend on start, resume on finish).
 */
final class HolaLayoutListener implements ArrangeCallback {

	final HolaScreen owner;

	HolaLayoutListener(HolaScreen baseHolaScreen) {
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
