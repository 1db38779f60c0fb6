/*
 * Checks that LoginDialog's OK button passes the texts typed into its username and password fields
 * to LoginListener.onLogin. The dialog is built on a Robolectric activity, and the Facebook and
 * widget callbacks are left empty.
 */
package org.brironor.utils.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.facebook.model.GraphUser;
import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.listener.LoginListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void okHandsTypedNameAndPasswordToListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] got = new String[2];
        LoginDialog dialog = new LoginDialog(activity, new LoginListener() {
            @Override
            public void onLogin(String name, String password) {
                got[0] = name;
                got[1] = password;
            }

            @Override
            public void onFacebookUser(GraphUser user) {
            }

            @Override
            public void onWidgetClickListener(View widget) {
            }
        });
        // The name set beforehand is overwritten by typing, so the listener must get the field's
        // current text, not the stored one.
        dialog.setUsername("saved");
        ((EditText) dialog.findViewById(R.id.login_username)).setText("player1");
        ((EditText) dialog.findViewById(R.id.login_password)).setText("secret");
        // performClick runs the OK handler at once, so the result can be asserted on the next
        // line.
        dialog.findViewById(R.id.login_ok).performClick();
        assertEquals("player1", got[0]);
        assertEquals("secret", got[1]);
    }
}
