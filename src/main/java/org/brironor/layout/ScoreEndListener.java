/*
 * Last step of a floating score text. When the hold animation ends, it removes the rise animation
 * from the seat's queue and posts a HideTextRunnable to hide the text view.
 */
package org.brironor.layout;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Vector;

import org.brironor.widget.FontView;

final class ScoreEndListener implements Animation.AnimationListener {
	final ScoreTextRunnable parent;
	private final Vector<TranslateAnimation> list;
	private final TranslateAnimation animation;
	private final FontView view;

	ScoreEndListener(ScoreTextRunnable parent, Vector<TranslateAnimation> q,
			TranslateAnimation animation2, FontView view) {
		this.parent = parent;
		this.list = q;
		this.animation = animation2;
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
		// Removing the entry shortens the queue, so the next score on this seat rises less far
		// instead of stacking above an expired one.
		this.list.remove(this.animation);
		parent.layout.post(new HideTextRunnable(this, this.view));
	}
}
