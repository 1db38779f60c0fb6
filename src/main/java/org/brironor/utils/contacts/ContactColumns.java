package org.brironor.utils.contacts;

import android.net.Uri;

/** The contacts table and its columns, set by ContactsHelper.init. */
public final class ContactColumns {
    public static Uri uri;
    public static String idColumn, nameColumn;
    /** 1 for contacts that have a phone number. */
    public static String selectionColumn;

    private ContactColumns() {
    }
}
