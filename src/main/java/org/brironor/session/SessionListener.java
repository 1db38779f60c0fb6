package org.brironor.session;

public interface SessionListener {
    /** The connection was lost (not by disconnect); called on the reader thread. */
    void onSessionError(String message);
}
