package org.brironor.utils.dialog;

import android.content.Context;

import com.gamebai.danhbai.tienlen.miennam.R;

/** The notice shown on the first arrival at home after login. */
public class LaunchNoticeDialog extends ConfirmDialog {

    public LaunchNoticeDialog(Context context) {
        super(context, R.layout.dialog_confirm);
        text(R.id.dialog_message, context.getString(R.string.launch_notice));
        button(R.id.dialog_ok, null, null);
    }
}
