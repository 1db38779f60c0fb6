/*
 * Offers to call a number: a dialog titled with the name shows the number. Only OK acts, by
 * opening the dialer through a tel: URI; cancel just closes the dialog.
 */
package org.brironor.utils.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Offers to call a number: a dialog with the name, whose OK opens the dialer on it. */
public final class CallHelper {
    private CallHelper() {
    }

    public static void call(Context context, String number, String name) {
        new AlertDialog.Builder(context).setTitle(name).setMessage(number)
                .setPositiveButton(android.R.string.ok, new DialListener(context, number))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}

final class DialListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String number;

    DialListener(Context context, String number) {
        this.context = context;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_DIAL only fills in the dialer, so the user still starts the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
