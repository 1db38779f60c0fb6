/*
 * Feeds a ViewPager from its own list of BasePage fragments. Each page's fragment is added to the
 * pager's container when the pager asks for it and removed when the pager drops it. Adds and
 * removes collect in one pending transaction, which finishUpdate commits and runs at once.
 * getItemPosition maps a page to its current index, so pages can be removed, inserted or moved
 * after notifyDataSetChanged.
 */
package org.brironor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.brironor.ui.BasePage;

/**
 * Pager adapter over page objects. A page is added to the pager's container when shown and
 * removed when dropped, so a page can be removed and inserted again elsewhere; positions follow
 * the list (support-v4 r7's fragment adapters tie fragments to positions).
 */
public final class MailPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private final ArrayList<BasePage> pages = new ArrayList<BasePage>();
    /**
     * Null between updates; it is opened by the first add or remove of an update and reset after
     * the commit.
     */
    private FragmentTransaction transaction;

    public MailPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public final void addPage(BasePage page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    public final void insertPage(BasePage page, int position) {
        pages.add(position, page);
        notifyDataSetChanged();
    }

    public final void removePage(BasePage page) {
        if (pages.remove(page)) {
            notifyDataSetChanged();
        }
    }

    public final BasePage getPage(int position) {
        return pages.get(position);
    }

    public final void activatePage(int position) {
        pages.get(position).onShow();
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public final int getItemPosition(Object object) {
        int position = pages.indexOf(object);
        // POSITION_NONE makes the pager destroy a page that is no longer in the list; any other
        // page moves to its new index.
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        BasePage page = pages.get(position);
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        // The pager's container needs a view id, because the fragment is placed by that id.
        transaction.add(container.getId(), page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        transaction.remove((Fragment) object);
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Running the commit at once attaches the fragments' views now, before
            // isViewFromObject compares them.
            manager.executePendingTransactions();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
