/*
 * Wires the login page's buttons to a listener kept in a static field. Every LoginPage instance
 * reports to the last listener set, whether it was set before or after the view was built. Clicks
 * pass on the tapped view itself, so the listener tells the buttons apart by id. Server replies
 * are ignored.
 */
package org.brironor.ui;

import android.view.View;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.handler.card.CommandMessage;
import org.brironor.listener.LoginListener;

/**
 * First page of the login pager: its buttons (login, register, forgot password, language) go to
 * the LoginListener's onWidgetClickListener, and the Facebook button's signed-in user to
 * onFacebookUser.
 */
public final class LoginPage extends BasePage implements View.OnClickListener, LoginButton.UserInfoChangedCallback {
    private static LoginListener loginListener;

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.login_page;
    }

    @Override
    public final void initView(View view) {
        view.findViewById(R.id.login_button).setOnClickListener(this);
        view.findViewById(R.id.register_button).setOnClickListener(this);
        view.findViewById(R.id.forgot_pwd).setOnClickListener(this);
        view.findViewById(R.id.v_language).setOnClickListener(this);
        ((LoginButton) view.findViewById(R.id.facebook_button)).setUserInfoChangedCallback(this);
    }

    @Override
    public final void handleMessage(CommandMessage message) {
    }

    @Override
    public final void onClick(View view) {
        // A click made before any listener is set does nothing.
        if (loginListener != null) {
            loginListener.onWidgetClickListener(view);
        }
    }

    @Override
    public final void onUserInfoFetched(GraphUser user) {
        // A null user is not passed on, so the listener only ever sees fetched users.
        if (loginListener != null && user != null) {
            loginListener.onFacebookUser(user);
        }
    }
}
