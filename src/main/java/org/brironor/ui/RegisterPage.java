/*
 * Reads the registration form when submit is tapped and passes the account and password to a
 * listener set by the host. The fields are checked in order, account first. With both fields
 * empty, the account field gets the focus and nothing is sent.
 */
package org.brironor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.handler.card.CommandMessage;
import org.brironor.listener.RegisterListener;

/**
 * Registration form: the typed account and password go to the RegisterListener. An empty field
 * takes the focus instead.
 */
public final class RegisterPage extends BasePage implements View.OnClickListener {
    private RegisterListener registerListener;
    private EditText usernameInput, passwordInput;

    public final void setRegisterListener(RegisterListener listener) {
        registerListener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.register_page;
    }

    @Override
    public final void initView(View view) {
        usernameInput = (EditText) view.findViewById(R.id.reg_username);
        passwordInput = (EditText) view.findViewById(R.id.reg_password);
        view.findViewById(R.id.reg_submit).setOnClickListener(this);
    }

    @Override
    public final void handleMessage(CommandMessage message) {
    }

    @Override
    public final void onClick(View view) {
        // Only the account is trimmed, so spaces around it are dropped and an account of only
        // spaces counts as empty. The password is passed exactly as typed.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            usernameInput.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
        } else if (registerListener != null) {
            registerListener.onRegister(username, password);
        }
    }
}
