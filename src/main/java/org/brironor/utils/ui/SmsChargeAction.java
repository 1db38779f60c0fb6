package org.brironor.utils.ui;

import android.content.Context;

import org.brironor.utils.sms.SmsSender;

/** A top-up by SMS: the text to the number, handed to the messaging app. */
public class SmsChargeAction implements Runnable {
    private final Context context;
    private String phone, text;

    public SmsChargeAction(Context context) {
        this.context = context;
    }

    public void setData(String phone, String text) {
        this.phone = phone;
        this.text = text;
    }

    @Override
    public void run() {
        SmsSender.send(context, phone, text);
    }
}
