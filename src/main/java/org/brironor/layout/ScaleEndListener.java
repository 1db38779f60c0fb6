/*
 * When a text animation ends, hides the text view and clears its text, then pulses the layout's
 * target view with a scale animation.
 */
package org.brironor.layout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import org.brironor.widget.FontView;

final class ScaleEndListener implements Animation.AnimationListener{
	final CommonLayout layout;
	private final FontView view;

	ScaleEndListener(CommonLayout layout, FontView view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.setVisibility(View.GONE);
		view.setText(null);

		// Grows to 1.7 times its size about its top-center, then one reverse repeat shrinks it
		// back: 400 ms out and 400 ms back.
		final ScaleAnimation scaleout = new ScaleAnimation(1.0f, 1.7f, 1.0f, 1.7f, 
				Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.0f);
		scaleout.setRepeatCount(1);
		scaleout.setRepeatMode(ScaleAnimation.REVERSE);
		scaleout.setDuration(400);
		layout.target.startAnimation(scaleout);
		
	}
}
