/*
 * Fills a DeskManager's board map by seat and checks lookup by board name, removal, and the choice
 * of the signed-in user's own board from AppSession.profile. The profile is static and is cleared
 * after the test.
 */
package org.brironor.model;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.brironor.session.AppSession;
import org.brironor.widget.BoardState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeskManagerTest {

    @After
    public void signOut() {
        AppSession.profile = null;
    }

    @Test
    public void findsBoardsByNameAndSeatAndPicksTheOwnOne() {
        DeskManager manager = new DeskManager();
        BoardState mine = new BoardState("me", 0, null);
        BoardState other = new BoardState("you", 2, null);
        manager.getBoards().put(0, mine);
        manager.getBoards().put(2, other);

        assertSame(other, manager.findByName("you"));
        assertNull(manager.findByName("nobody"));
        assertSame(other, manager.getBoards().get(2));
        // With no profile set, no board counts as the user's own. Once the profile name is "me",
        // the board named "me" is returned.
        assertNull(manager.getMyBoard());

        AppSession.profile = new UserProfile();
        AppSession.profile.userName = "me";
        assertSame(mine, manager.getMyBoard());

        // After removeBoard, lookup by that board's name gives null.
        manager.removeBoard(other);
        assertNull(manager.findByName("you"));
    }
}
