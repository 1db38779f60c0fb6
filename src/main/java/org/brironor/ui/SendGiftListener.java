/*
 * Receives the contact-button view tapped on the gift page.
 */
package org.brironor.ui;

import android.view.View;

public interface SendGiftListener {
    void onContactButtonClicked(View view);
}
