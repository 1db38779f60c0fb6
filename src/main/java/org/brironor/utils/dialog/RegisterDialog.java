/*
 * Turns the login layout into a registration form by relabelling its OK button and hiding the
 * register and forgot-password controls; a tap on OK passes both fields' text to the
 * RegisterListener.
 */
package org.brironor.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.listener.RegisterListener;

/** The login form used to register: the typed name and password go to the listener. */
public class RegisterDialog extends ConfirmDialog {

    public RegisterDialog(Context context, final RegisterListener listener) {
        super(context, R.layout.login_dialog);
        final EditText name = (EditText) findViewById(R.id.login_username);
        final EditText password = (EditText) findViewById(R.id.login_password);
        Button ok = (Button) findViewById(R.id.login_ok);
        ok.setText(R.string.register_label);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read when OK is tapped, not when the dialog is built, and
                // nothing is trimmed or checked here, so empty text is passed as it is.
                listener.onRegister(name.getText().toString(), password.getText().toString());
            }
        });
        // GONE rather than INVISIBLE, so the hidden controls take no room in the layout.
        findViewById(R.id.register_button).setVisibility(View.GONE);
        findViewById(R.id.forgot_pwd).setVisibility(View.GONE);
    }

    /**
     * Can be called any time after construction, since the hotline view belongs to the layout
     * loaded in the constructor.
     */
    public void setHotline(String hotline) {
        ((TextView) findViewById(R.id.call_hotline)).setText(hotline);
    }
}
