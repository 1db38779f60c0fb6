package org.brironor.utils.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.utils.dialog.MessageDialog;

/** A plain notice that asks to pick one of count choices; more than two are stacked. */
public class ChoiceDialog extends MessageDialog {

    public ChoiceDialog(Context context, String title, String message, int count, long id, DialogCallback host) {
        super(context, title, message, 0, id, host);
        if (count > 2) {
            ((LinearLayout) findViewById(R.id.dialog_buttons)).setOrientation(LinearLayout.VERTICAL);
        }
    }
}
