package org.brironor.utils.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the messaging app with an SMS to number holding text, ready to send. */
public final class SmsSender {
    private SmsSender() {
    }

    public static void send(Context context, String number, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }
}
