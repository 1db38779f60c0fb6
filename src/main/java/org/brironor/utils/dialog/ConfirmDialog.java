package org.brironor.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.brironor.utils.ui.DialogCallback;

/**
 * The base of the app's dialogs, with its content from a layout. One shown for a DialogCallback host
 * registers with it and reports its dismissal, so that the host can close all of them.
 */
public class ConfirmDialog extends Dialog {
    protected DialogCallback host;

    public ConfirmDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    @Override
    public void show() {
        super.show();
        if (host != null) {
            host.registerDialog(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (host != null) {
            host.onDialogDismissed(this);
        }
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Shows text in the view id, or hides the view when there is none. */
    protected TextView text(int id, CharSequence text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return view;
    }

    protected EditText input(int id) {
        EditText view = (EditText) findViewById(id);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /** Shows the button (a null label keeps the layout's); a tap calls back, if given, then dismisses. */
    protected void button(int id, String label, final ConfirmCallback callback) {
        Button view = (Button) findViewById(id);
        if (label != null) {
            view.setText(label);
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(ConfirmDialog.this);
                }
                dismiss();
            }
        });
    }
}
