/*
 * Binds a contacts cursor to plain text rows, and for each bound row runs a second query through
 * the content resolver for that contact's phone numbers. The cursor must carry the id and name
 * columns that ContactColumns names.
 */
package org.brironor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import org.brironor.utils.contacts.ContactColumns;

/**
 * Contact rows: the name and the contact's numbers. Each row's tag is "name:number[:number...]",
 * which the picker splits to find the first phone number.
 */
public final class PhoneNumberCursorAdapter extends CursorAdapter {
    public PhoneNumberCursorAdapter(Context context, Cursor cursor) {
        // false turns off automatic requery when the cursor's data changes.
        super(context, cursor, false);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        TextView row = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(ContactColumns.idColumn));
        String name = cursor.getString(cursor.getColumnIndex(ContactColumns.nameColumn));
        StringBuilder tag = new StringBuilder(name == null ? "" : name);
        StringBuilder numbers = new StringBuilder();
        // One query for each bound row, matching the Phone table's contact id against this row's
        // id.
        Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER},
                Phone.CONTACT_ID + " = ?", new String[] {id}, null);
        if (phones != null) {
            while (phones.moveToNext()) {
                String number = phones.getString(0);
                // For name A with numbers 111 and 222, the tag becomes A:111:222 and the text
                // shows 111, 222 under the name.
                tag.append(':').append(number);
                numbers.append(numbers.length() == 0 ? "" : ", ").append(number);
            }
            phones.close();
        }
        ((TextView) view).setText(name + "\n" + numbers);
        view.setTag(tag.toString());
    }
}
