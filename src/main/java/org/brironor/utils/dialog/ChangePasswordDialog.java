package org.brironor.utils.dialog;

import android.app.Activity;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.data.AttrDatabase;
import org.brironor.service.ProfileService;

/** Asks the new password of the account and sends it to the server. */
public class ChangePasswordDialog extends ConfirmDialog {

    public ChangePasswordDialog(Activity activity) {
        super(activity, R.layout.dialog_confirm);
        text(R.id.dialog_title, activity.getString(R.string.change_password));
        final EditText password = input(R.id.dialog_input);
        button(R.id.dialog_ok, null, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // Gap: the tree shows no index of the change-password request, so its name (22) cannot be
                // given here. The password goes under the password index (19), as login and register send it.
                Map<String, String> request = new HashMap<String, String>();
                request.put(AttrDatabase.getInstance().getName(19), password.getText().toString());
                ProfileService.getInstance().send(request, true);
            }
        });
        button(R.id.dialog_cancel, null, null);
    }
}
