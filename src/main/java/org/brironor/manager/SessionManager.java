package org.brironor.manager;

import org.brironor.service.ProfileService;
import org.brironor.session.AppSession;

/** The user's session state on the game server. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the previous user's details when another user or server logs in. */
    public void reset() {
        AppSession.profile = null;
        AppSession.displayName = null;
        AppSession.avatarUrl = null;
        AppSession.promoText = null;
    }

    /** Asks the server for the logged-in user's profile. */
    public void refresh() {
        ProfileService.getInstance().requestProfile();
    }
}
