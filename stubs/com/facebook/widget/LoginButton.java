// Stand-in for the Facebook Android SDK's com.facebook.widget.LoginButton: a plain button; sign-in never
// completes, so no user is ever fetched.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.model.GraphUser;

public class LoginButton extends Button {
    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
    }
}
