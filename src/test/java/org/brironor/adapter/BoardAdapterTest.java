/*
 * Checks that BoardAdapter's filter reads words in its filter text. "asc" and "desc" order boards
 * by minimum bet, "empty" hides boards with no players and "full" hides full ones, and the words
 * can be run together.
 */
package org.brironor.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.Filter;

import java.util.ArrayList;

import org.brironor.model.BoardItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BoardAdapterTest {

    private static BoardItem board(int id, int minBet, int players) {
        // Only id, minimum bet and players vary; the id is also used as the name suffix and in a
        // later argument.
        return new BoardItem(id, "b" + id, minBet, players, false, false, null, id, 4);
    }

    /** Ids of the shown boards after the filter text ran. */
    private static String shown(BoardAdapter adapter, String text) throws InterruptedException {
        final boolean[] done = new boolean[1];
        // Android filters run off the main thread and publish results through the main looper, so
        // the listener flips a flag when the filtering is done.
        adapter.getFilter().filter(text, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        // Polls at most 200 times, 10 ms apart (about 2 s), running posted main-thread work each
        // time.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.append(adapter.getItem(i).getId());
        }
        return ids.toString();
    }

    @Test
    public void ordersByMinimumBetAndHidesEmptyAndFullBoards() throws Exception {
        BoardAdapter adapter = new BoardAdapter(RuntimeEnvironment.getApplication(), new ArrayList<BoardItem>());
        adapter.add(board(1, 500, 2));
        adapter.add(board(2, 100, 0));
        adapter.add(board(3, 300, 4));
        adapter.add(board(4, 100, 1));
        assertEquals("1234", shown(adapter, ""));
        // Bets are 500, 100, 300 and 100. The tie between boards 2 and 4 keeps insertion order in
        // both directions.
        assertEquals("2431", shown(adapter, "asc"));
        assertEquals("1324", shown(adapter, "desc"));
        // Board 2 has 0 players and board 3 has 4. With both words only boards 4 and 1 remain,
        // ordered by bet.
        assertEquals("134", shown(adapter, "empty"));
        assertEquals("124", shown(adapter, "full"));
        assertEquals("41", shown(adapter, "ascemptyfull"));
        assertEquals("14", shown(adapter, "descemptyfull"));
    }
}
