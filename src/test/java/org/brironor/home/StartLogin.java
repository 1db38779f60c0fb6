/*
 * Starts the server on a background thread, then sets up the launcher activity and idles the main
 * looper between short sleeps, so work posted from the connection can land before the view tree is
 * read. The screen is printed and drawn only after that settle loop.
 */
package org.brironor.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.brironor.server.GameServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example (README): starts the game server stand-in, opens the launcher under
 * Robolectric, lets it settle, prints what the screen shows and saves a picture of it as
 * target/login.png. Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartLogin {

    @Test
    public void start() throws Exception {
        // GameServer.main runs on its own thread so this thread stays free to drive the activity.
        // An exception from it is printed, not rethrown, so a failing server does not end the run.
        Thread server = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GameServer.main(new String[0]);
                } catch (Exception e) {
                    System.out.println("server: " + e);
                }
            }
        });
        // Daemon, so the JVM can exit when the test method returns even though the server may
        // still be running.
        server.setDaemon(true);
        server.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Thirty rounds of idling plus a 100 ms sleep give the screen about three seconds to
        // settle.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("The screen shows:");
        print(root, "  ");
        // The bitmap takes the decor view's laid-out size. Drawing into it relies on the native
        // graphics mode declared on the class.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/login.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture saved as " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints each text view with non-empty text. A view that is not
     * VISIBLE is skipped together with all its children. The indent is passed down unchanged, so
     * the output is one flat list.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
