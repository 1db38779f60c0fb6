// Stand-in for the Facebook Android SDK's com.facebook.Session: no network, sign-in never completes.
package com.facebook;

/** A session that is created but never opened; the one UiLifecycleHelper.onCreate made is the active one. */
public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session active;
    private final StatusCallback callback;
    private SessionState state = SessionState.CREATED;

    Session(StatusCallback callback) {
        this.callback = callback;
    }

    public static Session getActiveSession() {
        return active;
    }

    static void setActiveSession(Session session) {
        active = session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    /** Closes the session and tells the callback. */
    public void close() {
        state = SessionState.CLOSED;
        callback.call(this, state, null);
    }

    /** No application id is configured for the stand-in. */
    public String getApplicationId() {
        return null;
    }
}
