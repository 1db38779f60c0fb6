// Stand-in for the Facebook Android SDK's com.facebook.SessionState.
package com.facebook;

public enum SessionState {
    CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED
}
