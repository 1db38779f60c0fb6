/*
 * Checks CardView against a fixed ResourceContext: choosing marks the Card held in its tag rather
 * than the view, a slide started while a move runs leaves that move's end callback to fire exactly
 * once, and a face-up card with no card images bound still shows a bitmap.
 */
package org.brironor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.brironor.lifecycle.LifecycleListener;
import org.brironor.model.Card;
import org.brironor.model.DeskManager;
import org.brironor.resource.ResourceContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CardViewTest {

    /** Fixed sizes, as a table screen would give them. */
    private static final class Sizes implements ResourceContext {
        public int getScreenMaxSize() { return 800; }
        public int getScreenMinSize() { return 480; }
        public int getVCardMargin() { return 20; }
        public int getHGroupMargin() { return 20; }
        public int getHCardMargin() { return 30; }
        public int getVGroupMargin() { return 20; }
        public int getLayx86Margin() { return 86; }
        public int getLayy44Margin() { return 44; }
        public int getCardWidth() { return 60; }
        public int getCardHeight() { return 80; }
        public int getResizeCardWidth() { return 30; }
        public int getResizeCardHeight() { return 40; }
        public int getCardSelectMargin() { return 15; }
        public int getLayy72Margin() { return 72; }
        public int getCardTransparentWidth() { return 10; }
        public int getDistanceLayer() { return 5; }
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public DeskManager getCommandHandler() { return new DeskManager(); }
    }

    @Test
    public void choosingTogglesTheCardsFlagNotTheViews() {
        CardView view = new CardView(new Sizes());
        // The card is the view's tag, and setChosen reaches the Card through it.
        Card card = new Card(5);
        view.setTag(card);

        view.setChosen(true);
        assertTrue(view.isChosen());
        assertTrue(card.isSelected());
        // The view's own selected state stays false, so choosing does not go through
        // View.setSelected.
        assertFalse(view.isSelected());

        view.setChosen(false);
        assertFalse(view.isChosen());
        assertFalse(card.isSelected());
    }

    @Test
    public void aSlideStartedOnAMovingCardKeepsTheEarlierSlidesEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout table = new RelativeLayout(activity);
        activity.setContentView(table);
        CardView view = new CardView(new Sizes());
        view.setTag(new Card(5));
        // The view is attached to a table set as content, so its move animation can run.
        table.addView(view, new RelativeLayout.LayoutParams(60, 80));
        final List<String> ends = new ArrayList<String>();

        // moveTo heads toward 300,200 with a listener, and slideTo to 100,400 is called while that
        // move is still running.
        view.moveTo(300, 200, new LifecycleListener() {
            public void onStart() {
            }

            public void onEnd() {
                ends.add("to the centre");
            }
        });
        view.slideTo(100, 400);
        // Idling the main looper for one second runs the animations to their end; the earlier
        // move's onEnd must be the only end recorded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(List.of("to the centre"), ends);
    }

    @Test
    public void withoutCardTablesAFaceShowsThePlaceholder() {
        CardView view = new CardView(new Sizes());
        Card card = new Card(5);
        card.setFaceUp();
        view.setTag(card);
        // bind(null, 5) gives the view no card images, so the placeholder must supply the bitmap.
        view.bind(null, 5);

        // refresh reads the face-up card, so isOpen becomes true and the drawable holds a bitmap.
        view.refresh();
        assertTrue(view.isOpen());
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
