/*
 * Loads contacts the first time the picker's list is about to draw. It queries the contacts
 * provider with the ids and columns from ContactColumns, wraps the cursor in
 * PhoneNumberCursorAdapter, sets that on the list and hides the empty label.
 */
package org.brironor.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

import org.brironor.adapter.PhoneNumberCursorAdapter;
import org.brironor.utils.contacts.ContactColumns;
import org.brironor.utils.contacts.ContactsHelper;

final class PhoneNumberLoadListener implements ViewTreeObserver.OnPreDrawListener {
    final PhoneNumberPickerFragment owner;

    PhoneNumberLoadListener(PhoneNumberPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        try {
            ContactsHelper.init();
            ContentResolver resolver = owner.getActivity().getContentResolver();
            Uri contentUri = ContactColumns.uri;
            String[] projection = new String[] { ContactColumns.idColumn, ContactColumns.nameColumn };
            String selection = ContactColumns.selectionColumn + " = ?";
            // Only rows whose selection column equals the string 1 are returned, ordered by name
            // ascending.
            String[] selectionArgs = new String[] { "1" };
            String sortOrder = ContactColumns.nameColumn + " ASC";
            Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, sortOrder);
            PhoneNumberCursorAdapter adapter = new PhoneNumberCursorAdapter(owner.getActivity(), cursor);
            owner.listView.setAdapter(adapter);
            if (owner.emptyLabel != null) {
                owner.emptyLabel.setVisibility(View.GONE);
            }
            // Removing itself makes the load run once; if anything above throws, this line is
            // skipped and the query runs again on the next pre-draw.
            owner.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        } catch (Exception e) {
        }
        // Returning true lets the current frame draw in every case.
        return true;
    }
}
