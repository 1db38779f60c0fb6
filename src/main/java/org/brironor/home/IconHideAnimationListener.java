/*
 * Hides the vat_pham_icon and nap_gold_icon views when an animation starts, and hides starLevel
 * too when its tag reads true; end and repeat events are ignored.
 */
package org.brironor.home;

import android.view.View;
import android.view.animation.Animation;

import com.gamebai.danhbai.tienlen.miennam.R;

final class IconHideAnimationListener implements Animation.AnimationListener {

    final HomeActivity2 activity;

    IconHideAnimationListener(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
       
        activity.findViewById(R.id.vat_pham_icon).setVisibility(View.GONE);
        activity.findViewById(R.id.nap_gold_icon).setVisibility(View.GONE);
        // parseBoolean returns false for a null tag or for any text other than true (ignoring
        // case), and starLevel then stays as it is.
        if (Boolean.parseBoolean((String) activity.starLevel.getTag())) {
            activity.starLevel.setVisibility(View.GONE);
        }
    }
}
