/*
 * Counterpart to IconHideAnimationListener: when the animation ends it makes the vat_pham_icon and
 * nap_gold_icon views visible again, and starLevel too if its tag reads true.
 */
package org.brironor.home;

import android.view.View;
import android.view.animation.Animation;

import com.gamebai.danhbai.tienlen.miennam.R;

final class ShowIconsAnimationListener implements Animation.AnimationListener {

    final HomeActivity2 activity;
    /**
     * Ensures the icons are restored only on the first end event.
     */
    boolean done;

    ShowIconsAnimationListener(HomeActivity2 activity) {
        this.activity = activity;
        this.done = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!this.done) {
            this.done = true;
            // Any exception while restoring the views, such as a view that is not found, is
            // ignored.
            try {
                
                activity.findViewById(R.id.vat_pham_icon).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.nap_gold_icon).setVisibility(View.VISIBLE);
                if (Boolean.parseBoolean((String) activity.starLevel.getTag())) {
                    activity.starLevel.setVisibility(View.VISIBLE);
                }
                
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
