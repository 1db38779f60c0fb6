/*
 * Opens table screens through Robolectric and feeds them server commands that match nothing the
 * table knows. Each test checks that these commands are skipped or shown as plain messages rather
 * than crashing the screen. The fixed 800x480 dp landscape mdpi configuration gives the table
 * layouts a known size.
 */
package org.brironor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.home.PokerTableScreen;
import org.brironor.home.TlmnGameActivity;
import org.brironor.model.CardGroupSet;
import org.brironor.widget.BoardState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Server commands on an open table that name no known command, game or desk. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTableActivityTest {

    /**
     * Builds the launch extras a join reply produces, with the game number both as a command
     * attribute and as an int extra. It then runs the activity through setup and drains the main
     * looper so posted start-up work is done.
     */
    private static GameTableActivity table(Class<? extends GameTableActivity> screen, int game) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("command_obj_key", command(String.valueOf(game), 23));
        bundle.putInt(GameBaseActivity.lookupText(23), game);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
        GameTableActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A command holding value under each of the attributes. */
    private static Command command(String value, int... attrs) {
        Command command = new Command();
        for (int attr : attrs) {
            // Commands are keyed by attribute name, so each number is turned into its name first.
            command.put(AttrDatabase.getInstance().getName(attr), value);
        }
        return command;
    }

    @Test
    public void unknownCommandAndUnknownGameAreSkipped() {
        GameTableActivity activity = table(TlmnGameActivity.class, 0);
        // Neither dispatch asserts anything; the test fails only if handling a command, or a batch
        // with an empty child, throws.
        activity.dispatchCommand(command("no such command", 22));
        Command batch = command("no such command", 22);
        batch.addChild(new Command());
        activity.dispatchCommand(batch);

        // A join reply naming game 12 must not launch any screen.
        activity.onJoinTableCommand(command("12", 23));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void turnAndKickForAPlayerWithoutADeskAreShownAsMessages() {
        GameTableActivity activity = table(TlmnGameActivity.class, 0);
        // With no desk for the player, the command's text appears as a toast instead of on a seat.
        activity.handleCommand(13, command("1/30", 35, 52, 50));
        assertEquals("1/30", ShadowToast.getTextOfLatestToast());

        activity.handleCommand(34, command("gone", 71, 50));
        assertEquals("gone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pokerHighlightWithoutTheDealtNodeDealsNothing() {
        GameTableActivity activity = table(PokerTableScreen.class, 8);
        CardGroupSet shown = new CardGroupSet();
        // The shown set is parsed from a fixed string and the highlight map is empty; the test
        // passes if the call returns without throwing.
        shown.parse("2#0:7");
        activity.showCardGroupsWithCallback(new BoardState("me", 0, null), shown, new HashMap<String, String>());
    }
}
