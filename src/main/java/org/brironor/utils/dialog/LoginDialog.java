package org.brironor.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.listener.LoginListener;

/**
 * Asks name and password and hands them to the listener; it stays open until the screen closes it. Its
 * register, forgot-password and hotline buttons go to the listener as the login page's do.
 */
public class LoginDialog extends ConfirmDialog {
    private final EditText name, password;

    public LoginDialog(Context context, final LoginListener listener) {
        super(context, R.layout.login_dialog);
        name = (EditText) findViewById(R.id.login_username);
        password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLogin(name.getText().toString(), password.getText().toString());
            }
        });
        View.OnClickListener widgets = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWidgetClickListener(v);
            }
        };
        findViewById(R.id.register_button).setOnClickListener(widgets);
        findViewById(R.id.forgot_pwd).setOnClickListener(widgets);
        findViewById(R.id.call_hotline).setOnClickListener(widgets);
    }

    public void setUsername(String name) {
        this.name.setText(name);
    }

    public void setPassword(String password) {
        this.password.setText(password);
    }

    public void setHotline(String hotline) {
        ((TextView) findViewById(R.id.call_hotline)).setText(hotline);
    }
}
