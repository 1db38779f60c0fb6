/*
 * When an animation ends, posts a HideViewRunnable for the stored view to the layout, so the hide
 * runs from its message queue; start and repeat are ignored.
 */
package org.brironor.layout;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideListener implements Animation.AnimationListener {
	
	final OnTopLayout layout;
	private final View view;
	
	ViewHideListener(OnTopLayout layout, View v){
		this.layout = layout;
		this.view = v;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.layout.post(new HideViewRunnable(this, this.view));
	}
}
