package org.brironor.model;

import java.util.Map;

import org.brironor.data.AttrDatabase;

/** The logged-in user, filled from the login reply. */
public final class UserProfile {
    public String userName, displayName;
    /**
     * The Base64 gift code shown on the send-gift page. No index for it is shown in the tree,
     * so update does not set it.
     */
    public String code;

    /** Takes the user name (attribute 35) and display name (attribute 6) from a reply. */
    public void update(Map<String, String> params) {
        AttrDatabase names = AttrDatabase.getInstance();
        userName = names.lookup(params, 35);
        displayName = names.lookup(params, 6);
    }
}
