/*
 * Hears a MarqueeTextView's start, each later pass, and its finish.
 */
package org.brironor.widget;

public interface MarqueeListener {
    void onMarqueeStart();

    void onMarqueeRepeat();

    void onMarqueeFinish();
}
