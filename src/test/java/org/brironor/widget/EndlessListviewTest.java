/*
 * Checks EndlessListview's load-more trigger through direct onScroll calls with 30 items and 10
 * visible. onLoadMore fires only when the last visible row reaches the end, at most once until
 * finishLoading, and not at all after setHasMore(false).
 */
package org.brironor.widget;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessListviewTest {

    @Test
    public void asksForMoreAtTheEndOnlyOncePerLoadAndOnlyWhileMoreExist() {
        EndlessListview list = new EndlessListview(RuntimeEnvironment.getApplication(), null);
        final int[] loads = new int[1];
        list.setOnLoadMoreListener(new EndlessListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        list.setHasMore(true);
        // First visible 0 plus 10 visible reaches row 10 of 30, not the end; first visible 20 plus
        // 10 reaches 30, the end.
        list.onScroll(list, 0, 10, 30);
        assertEquals("not at the end", 0, loads[0]);
        list.onScroll(list, 20, 10, 30);
        assertEquals(1, loads[0]);
        list.onScroll(list, 20, 10, 30);
        assertEquals("still loading", 1, loads[0]);
        // finishLoading clears the loading state, so the same scroll position triggers again.
        list.finishLoading();
        list.onScroll(list, 20, 10, 30);
        assertEquals(2, loads[0]);
        // Loading is finished before hasMore is cleared, so the last check fails only because no
        // more items exist.
        list.finishLoading();
        list.setHasMore(false);
        list.onScroll(list, 20, 10, 30);
        assertEquals("nothing more", 2, loads[0]);
    }
}
