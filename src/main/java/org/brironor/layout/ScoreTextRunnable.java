/*
 * Shows a score change as text that rises above a board and then holds. Each seat has a queue of
 * active rise animations in the layout's scoreQueues, and its length sets how high new text
 * climbs, so overlapping scores stack. The 2 s rise is chained by ScoreFadeListener to a 1.2 s
 * hold, whose end removes the rise from the queue and hides the view.
 */
package org.brironor.layout;

import android.graphics.Point;
import android.view.animation.TranslateAnimation;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.Vector;

import org.brironor.widget.BoardState;
import org.brironor.widget.FontView;

final class ScoreTextRunnable implements Runnable {
	final OnTopLayout layout;
	private final BoardState table;
	private final String text;
	private final boolean highlight;

	ScoreTextRunnable(OnTopLayout layout, BoardState state, String value,
			boolean flag) {
		this.layout = layout;
		this.table = state;
		this.text = value;
		this.highlight = flag;
	}

	@Override
	public final void run() {
		try {
			// Creates the seat's queue on first use.
			if (this.layout.scoreQueues.get(this.table.info.getSeat()) == null) {
				this.layout.scoreQueues.put(this.table.info.getSeat(), new Vector<TranslateAnimation>());
			}
			final Vector<TranslateAnimation> queue = this.layout.scoreQueues.get(this.table.info.getSeat());
			final Point basePos = this.layout.getPosition(this.table);
			final boolean negative = this.text.startsWith("-");
			// Style 6 for highlighted text, else 4 for text starting with '-' and 5 otherwise.
			final FontView view = this.layout.getScoreTextView(this.highlight ? (byte) 6 : (negative ? (byte) 4 : (byte) 5));
			String prefix = "";
			// Only plain non-negative scores get a '+': "50" shows "+50" and "-50" stays as is.
			if (!(this.highlight) && !(negative)) {
				prefix = "+";
			}
			view.setText(prefix + this.text);

			final Point xy = new Point((int) (basePos.x - view.getTextWidth() / 2.0F), basePos.y);
			// Text is centered on the board's x and rises by half its height plus layy40 times
			// (queue size + 1); with two queued, layy40 of 40 and height 20: 10 + 120 = 130.
			final Point xy2 = new Point((int) (basePos.x - view.getTextWidth() / 2.0F), (int) (basePos.y - view.getTextHeight() / 2.0F - this.layout.getDimension(R.dimen.layy40)
							* (queue.size() + 1)));
			final TranslateAnimation animation = new TranslateAnimation(xy.x, xy2.x, xy.y, xy2.y);
			animation.setDuration(2000L);
			queue.add(animation);

			// Zero-distance translation that keeps the text at its top position for 1.2 s.
			final TranslateAnimation animation2 = new TranslateAnimation(xy2.x, xy2.x, xy2.y, xy2.y);
			animation2.setDuration(1200L);
			animation.setAnimationListener(new ScoreFadeListener(this, view, animation2));

			animation2.setAnimationListener(new ScoreEndListener(this, queue,
					animation, view));
			view.startAnimation(animation);
		} catch (Exception e) {

		}
	}
}
