/*
 * Carries a desk command's deferred work. After the wait it runs the exit reset when idle and
 * dismisses unusable desks when notEnough, and each run ends by resuming the service.
 */
package org.brironor.home;

final class DelayedAction implements Runnable {
	private final boolean idle;
	private final boolean notEnough;

	PokerTableScreen screen;

	DelayedAction(PokerTableScreen screen, boolean idle, boolean notEnough) {
		this.screen = screen;
		this.idle = idle;
		this.notEnough = notEnough;
	}

	@Override
	public void run() {
		if (idle) {
			screen.reportExit();
		}
		if (notEnough) {
			screen.dismissUnusableDesks();
		}
		PokerTableScreen.resumeService();
	}
}
