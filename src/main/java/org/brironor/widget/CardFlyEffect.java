/*
 * Shows a one-off burst at a point: play adds an ImageView holding the bitmap, centred on the
 * position, and scales it to twice its size about its centre while fading it out over 600 ms.
 * FlyEffectEnd then takes the view out of the layout. A layout and a bitmap must be set before
 * play.
 */
package org.brironor.widget;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * An image that bursts out at a point of a layout: it grows and fades, then leaves the layout.
 */
public class CardFlyEffect {
    private RelativeLayout layout;
    private ImageView view;
    private Bitmap bitmap;
    private int x;
    private int y;

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public void setBitmap(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
    }

    /** Centre of the effect in the layout. */
    public void setPosition(RelativeLayout layout, int x, int y) {
        // This also replaces any layout given earlier by setLayout.
        this.layout = layout;
        this.x = x;
        this.y = y;
    }

    public void play() {
        if (view == null) {
            view = new ImageView(layout.getContext());
        }
        view.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The margins put the bitmap's centre on the point: a 40-pixel-wide bitmap at x = 100 gets
        // a left margin of 80.
        lp.leftMargin = x - bitmap.getWidth() / 2;
        lp.topMargin = y - bitmap.getHeight() / 2;
        layout.addView(view, lp);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 2f, 1f, 2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(600L);
        set.setAnimationListener(new FlyEffectEnd(layout, view));
        view.startAnimation(set);
    }
}
