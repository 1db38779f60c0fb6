package org.brironor.utils.dialog;

/** A read mail's reply button: the mail's box, sender and title, for a composer opened from source. */
public interface SendResultListener {
    void onSendResult(ReplySource source, int box, String receiver, String title);
}
