/*
 * Chains the two steps of a floating score: when the rise animation ends, it starts the next
 * animation on the same text view.
 */
package org.brironor.layout;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import org.brironor.widget.FontView;

final class ScoreFadeListener implements Animation.AnimationListener {
	final ScoreTextRunnable parent;
	private final FontView view;
	private final TranslateAnimation nextAnimation;

	ScoreFadeListener(ScoreTextRunnable parent, FontView view, TranslateAnimation a) {
		this.parent = parent;
		this.view = view;
		this.nextAnimation = a;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The next animation is the still 1.2 s hold built by ScoreTextRunnable, whose end
		// ScoreEndListener handles.
		this.view.startAnimation(nextAnimation);
	}
}
