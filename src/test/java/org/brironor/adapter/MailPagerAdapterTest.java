/*
 * Checks MailPagerAdapter's page removal and reinsertion inside a real ViewPager. A removed page
 * leaves the pager, the others shift down with their titles, and inserting it back at the end
 * brings its view back into the pager. The looper is idled after each change so the pager runs its
 * pending fragment work.
 */
package org.brironor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.brironor.handler.card.CommandMessage;
import org.brironor.ui.BasePage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MailPagerAdapterTest {

    /**
     * Minimal page using a platform list-item layout, with no view setup or message handling.
     */
    public static final class TextPage extends BasePage {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(View view) {
        }

        @Override
        public void handleMessage(CommandMessage message) {
        }
    }

    private static BasePage page(String title) {
        BasePage page = new TextPage();
        page.setTitle(title);
        return page;
    }

    @Test
    public void removedPageKeepsTitlesAndPositionsAndShowsAgainWhenReinserted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragments added to a container need the container to have an id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        MailPagerAdapter adapter = new MailPagerAdapter(activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        BasePage a = page("A"), b = page("B"), c = page("C");
        adapter.addPage(a);
        adapter.addPage(b);
        adapter.addPage(c);
        ShadowLooper.idleMainLooper();
        // Page 0 is the current page, so its fragment is attached.
        assertTrue(a.isActive());

        adapter.removePage(a);
        ShadowLooper.idleMainLooper();
        assertFalse("removed from the pager", a.isActive());
        assertEquals(2, adapter.getCount());
        assertSame(b, adapter.getPage(0));
        assertEquals("C", adapter.getPageTitle(1));
        // POSITION_NONE tells the pager to drop the removed page, while c now reports position 1.
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(a));
        assertEquals(1, adapter.getItemPosition(c));

        adapter.insertPage(a, 2);
        assertEquals(3, adapter.getCount());
        assertEquals("B", adapter.getPageTitle(0));
        assertEquals("A", adapter.getPageTitle(2));
        assertEquals(2, adapter.getItemPosition(a));
        // false jumps without a scroll animation, so one idle is enough to attach the page.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(a.isActive());
        assertSame(pager, a.getView().getParent());
    }
}
