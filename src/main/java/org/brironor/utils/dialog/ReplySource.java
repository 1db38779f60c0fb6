package org.brironor.utils.dialog;

import android.content.Context;

/** The dialog a reply starts from; the composer opens on its context. */
public interface ReplySource {
    Context getContext();
}
