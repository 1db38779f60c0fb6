/*
 * Drives the launcher screen under Robolectric: its login pager and hotline, the language switch,
 * and a login against a local socket server. The login test points the saved server address at a
 * loopback ServerSocket, then reads what the app writes, which is a 4-byte length followed by one
 * XML command frame. The @After method disconnects the profile service and closes the socket, so
 * no connection outlives a test.
 */
package org.brironor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.brironor.adapter.MailPagerAdapter;
import org.brironor.service.ProfileService;
import org.brironor.ui.LoginPage;
import org.brironor.ui.RegisterPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LoginActivityTest {
    /**
     * Set only by the login test and null otherwise, which close() allows for.
     */
    private ServerSocket server;

    @After
    public void close() throws Exception {
        // ProfileService is a shared instance, so its connection is closed before the next test.
        ProfileService.getInstance().disconnect();
        if (server != null) {
            server.close();
        }
    }

    /** Starts the launcher and waits until its background load has put the pages in the pager. */
    private static LoginActivity start() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The pages appear after a background load. This polls up to 250 times, 20 ms apart (about
        // 5 s), draining the main looper so the load's results are delivered.
        for (int i = 0; i < 250 && activity.findViewById(R.id.login_button) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void launcherShowsLoginPagerAndHotline() throws Exception {
        LoginActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        MailPagerAdapter pages = (MailPagerAdapter) pager.getAdapter();
        assertTrue(pager.isShown());
        assertEquals(2, pages.getCount());
        assertTrue(pages.getPage(0) instanceof LoginPage);
        assertTrue(pages.getPage(1) instanceof RegisterPage);
        TextView hotline = activity.findViewById(R.id.hotline);
        assertTrue(hotline.isShown());
        assertTrue(hotline.getText().toString().contains(activity.getString(R.string.hotline)));
    }

    @Test
    public void loginSendsOneRequestFrameToTheServer() throws Exception {
        // Port 0 takes any free port on loopback; a backlog of 1 is enough for the one connection
        // expected.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Makes accept fail after 5 s rather than hang the test if no login arrives.
        server.setSoTimeout(5000);
        // Saved before start() so the launcher connects to this server's port.
        RuntimeEnvironment.getApplication().getSharedPreferences("vn.gviet.apps.ionline", 0).edit()
                .putString("IP_CONNECTED", "127.0.0.1:" + server.getLocalPort()).commit();
        start().findViewById(R.id.login_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.login_username)).setText("player1");
        ((EditText) dialog.findViewById(R.id.login_password)).setText("secret");
        dialog.findViewById(R.id.login_ok).performClick();

        try (Socket client = server.accept()) {
            client.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(client.getInputStream());
            // DataInputStream.readInt reads a big-endian 4-byte length, then readFully takes
            // exactly that many bytes.
            byte[] frame = new byte[in.readInt()];
            in.readFully(frame);
            // the attribute names are hidden, so the request carries none of them
            assertTrue(new String(frame, StandardCharsets.UTF_8).matches("<cmd( [^>]*)?/>"));
            // Gives the app about 400 ms and many looper turns to send anything else, so the next
            // check would see a second frame.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // Nothing more waiting on the socket means the tap sent exactly one frame.
            assertEquals(0, in.available());
        }
    }

    @Test
    public void languageButtonSwitchesTheShownTexts() throws Exception {
        LoginActivity activity = start();
        // The first tap switches to English: it is saved under Language in CommonPrefs, applied to
        // the resources' locale, and the button is relabelled.
        activity.findViewById(R.id.v_language).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("en", activity.getSharedPreferences("CommonPrefs", 0).getString("Language", null));
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Log in", ((TextView) activity.findViewById(R.id.login_button)).getText().toString());

        // A second tap switches back, restoring the Vietnamese label.
        activity.findViewById(R.id.v_language).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Đăng nhập", ((TextView) activity.findViewById(R.id.login_button)).getText().toString());
    }
}
