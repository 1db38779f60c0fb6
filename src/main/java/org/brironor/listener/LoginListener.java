package org.brironor.listener;

import android.view.View;

import com.facebook.model.GraphUser;

public interface LoginListener {
    void onLogin(String name, String password);

    void onFacebookUser(GraphUser user);

    /** A button of the login page was tapped. */
    void onWidgetClickListener(View widget);
}
