/*
 * Fills ContactColumns' static fields from ContactsContract.Contacts. init must run before
 * anything reads ContactColumns, whose fields stay null until then.
 */
package org.brironor.utils.contacts;

import android.provider.ContactsContract.Contacts;

/** Points ContactColumns at the phone's contacts (ContactsContract). */
public final class ContactsHelper {
    private ContactsHelper() {
    }

    public static void init() {
        ContactColumns.uri = Contacts.CONTENT_URI;
        ContactColumns.idColumn = Contacts._ID;
        ContactColumns.nameColumn = Contacts.DISPLAY_NAME;
        ContactColumns.selectionColumn = Contacts.HAS_PHONE_NUMBER;
    }
}
