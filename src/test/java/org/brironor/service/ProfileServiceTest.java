/*
 * Runs the ProfileService singleton against a loopback ServerSocket the test owns. Each test
 * starts with a fresh connection, and the accepted socket is the peer the test writes frames to or
 * reads them from. Incoming commands and session errors arrive through the listener. It records
 * each command's "k" value and notes whether any callback ran off the main looper, and the idle
 * loops pump that looper until the expected count arrives. The Application navigation flag holds
 * delivery while set. close() clears it so one test's hold cannot carry into the next.
 */
package org.brironor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.brironor.base.Application;
import org.brironor.handler.card.Command;
import org.brironor.net.NetworkListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfileServiceTest {
    private final List<String> received = new ArrayList<String>();
    private final List<String> sessionErrors = new ArrayList<String>();
    /**
     * Set once any recorded callback runs on a looper other than the main one, and never cleared
     * within a test.
     */
    private boolean offMainLooper;
    private ServerSocket server;
    private Socket client;

    private final NetworkListener listener = new NetworkListener() {
        @Override
        public void dispatchCommand(Command command) {
            offMainLooper |= Looper.myLooper() != Looper.getMainLooper();
            received.add(command.getParams().get("k"));
        }

        @Override
        public void onPacket(byte[] data) {
        }

        @Override
        public void onSessionError(String message) {
            offMainLooper |= Looper.myLooper() != Looper.getMainLooper();
            sessionErrors.add(message);
        }

        @Override
        public void onErrorMessage(String message) {
        }

        @Override
        public void onInfoMessage(String message) {
        }

        @Override
        public boolean isPlaying() {
            return false;
        }
    };

    @Before
    public void connect() throws Exception {
        // Port 0 asks for a free ephemeral port. The backlog is 1 and the socket is bound to
        // loopback only.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        ProfileService.getInstance().setListener(listener);
        // connect takes "host:port" and returns 1 once connected. accept then gives the test the
        // other end of that connection.
        assertEquals(1, ProfileService.getInstance().connect("127.0.0.1:" + server.getLocalPort()));
        client = server.accept();
    }

    @After
    public void close() throws Exception {
        // The service is disconnected and its listener removed before the sockets close, so the
        // closing sockets are not reported to this test's listener.
        ProfileService.getInstance().disconnect();
        ProfileService.getInstance().setListener(null);
        Application.getInstance().clearNavigating();
        client.close();
        server.close();
    }

    /**
     * One frame is a four-byte big-endian length followed by that many UTF-8 bytes.
     */
    private void write(String xml) throws Exception {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    /**
     * Pumps the main looper every 10 ms for up to 300 rounds, about three seconds, and stops early
     * once count commands have arrived.
     */
    private void idle(int count) throws Exception {
        for (int i = 0; i < 300 && received.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void requestGoesOutAsOneFrameOfXml() throws Exception {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("a", "1");
        // The null key is dropped from the output, and the value "<&\"" is written as the escaped
        // form in the expected frame.
        map.put(null, "dropped");
        map.put("b", "<&\"");
        ProfileService.getInstance().send(map, false);

        DataInputStream in = new DataInputStream(client.getInputStream());
        // Reads exactly one frame using its length prefix.
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        assertEquals("<cmd a=\"1\" b=\"&lt;&amp;&quot;\"/>", new String(frame, StandardCharsets.UTF_8));
    }

    @Test
    public void framesReachTheListenerInOrderOnTheMainLooper() throws Exception {
        write("<cmd k=\"1\"/>");
        write("<cmd k=\"2\"/>");
        idle(2);
        assertEquals(Arrays.asList("1", "2"), received);
        assertFalse(offMainLooper);
    }

    @Test
    public void framesAreHeldWhilePausedAndDeliveredOnResume() throws Exception {
        // With navigation marked, both frames are read but held. About 300 ms of pumping delivers
        // none, and clearing the mark releases them in order.
        Application.getInstance().markNavigating();
        write("<cmd k=\"1\"/>");
        write("<cmd k=\"2\"/>");
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(received.isEmpty());

        Application.getInstance().clearNavigating();
        idle(2);
        assertEquals(Arrays.asList("1", "2"), received);
    }

    @Test
    public void connectionDroppedByTheServerIsReportedButOwnCloseIsNot() throws Exception {
        // A disconnect made by this side must raise no session error, even after 200 ms.
        ProfileService.getInstance().disconnect();
        Thread.sleep(200);
        assertTrue(sessionErrors.isEmpty());

        ServerSocket second = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        assertEquals(1, ProfileService.getInstance().connect("127.0.0.1:" + second.getLocalPort()));
        // The server side accepts and closes at once, so the service sees the peer drop. That must
        // give exactly one session error, delivered on the main looper.
        second.accept().close();
        for (int i = 0; i < 300 && sessionErrors.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        second.close();
        assertEquals(1, sessionErrors.size());
        assertFalse(offMainLooper);
    }

    @Test
    public void connectToAClosedPortGivesZero() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        // The port was freed just before connect, so connecting fails and connect returns 0.
        assertEquals(0, ProfileService.getInstance().connect("127.0.0.1:" + port));
    }

    @Test
    public void aScreenOpeningReadyEndsTheHoldAndOneThatIsNotKeepsIt() throws Exception {
        // The activity is only built, not started. It is used just as the argument to
        // registerActivity.
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        Application.getInstance().markNavigating();
        write("<cmd k=\"1\"/>");
        // Registering a screen with false leaves the hold in place, so nothing is delivered.
        // Registering it with true ends the hold, and the queued frame arrives.
        Application.registerActivity(screen, false);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(received.isEmpty());

        Application.registerActivity(screen, true);
        idle(1);
        assertEquals(Arrays.asList("1"), received);
    }
}
