/*
 * Draws a horizontally scrolling row of tabs for a ViewPager and keeps the row in step with the
 * pager. setViewPager takes over the pager's page-change listener and builds the tabs, and
 * notifyDataSetChanged rebuilds them from the adapter whenever the page count or titles change.
 * Badge texts live in a sparse array keyed by position, so they outlast rebuilds and can be set
 * before any tab exists. Selection flows both ways: a tab tap moves the pager, and a pager page
 * change marks and centres the matching tab before being passed to the outside listener.
 */
package org.brironor.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per pager page titled by the adapter's getPageTitle. A tab may carry a
 * badge, hidden when its text is empty or "0". Tapping a tab selects its page; page changes are
 * passed on to the listener.
 */
public final class MyTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private final LinearLayout tabs;
    /**
     * Badge text per page position, kept apart from the views so that notifyDataSetChanged can put
     * it back on the new tabs.
     */
    private final SparseArray<String> badges = new SparseArray<String>();
    private ViewPager pager;
    /**
     * Outside listener. The pager's own listener slot is taken by this indicator, so callers
     * register here to still hear page events.
     */
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the marked tab; -1 when the adapter has no pages (see notifyDataSetChanged).
     */
    private int selected;

    public MyTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public final void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already set on the pager. The field is set first because
        // notifyDataSetChanged reads it, and a pager without an adapter gives zero tabs.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public final void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 8 dp in pixels. At density 2 this is 16, giving tabs 32 px side and 16 px top and bottom
        // padding, and badges 8 px side padding.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad * 2, pad, pad * 2, pad);
            // The tag carries the position back to onClick.
            tab.setTag(i);
            tab.setOnClickListener(this);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tab.addView(title);
            TextView badge = new TextView(getContext());
            badge.setPadding(pad / 2, 0, pad / 2, 0);
            badge.setBackgroundColor(0xFFCC0000);
            // The badge must stay the tab's second child, because showBadge finds it with
            // getChildAt(1).
            tab.addView(badge);
            tabs.addView(tab);
            // Applies any badge stored for this position, which may have been set before the tabs
            // were built.
            showBadge(i);
        }
        // Clamps to the last tab. With no pages this yields -1, so markSelected marks nothing and
        // getChildAt returns null, which skips the scroll.
        selected = Math.min(pager.getCurrentItem(), count - 1);
        markSelected();
    }

    public final void setCurrentItem(int position) {
        pager.setCurrentItem(position);
        // Set here as well as in onPageSelected, because the pager calls back only when the page
        // actually changes.
        selected = position;
        markSelected();
    }

    public final void setTabBadge(int position, String text) {
        badges.put(position, text);
        showBadge(position);
    }

    private void showBadge(int position) {
        LinearLayout tab = (LinearLayout) tabs.getChildAt(position);
        if (tab != null) {
            String text = badges.get(position);
            TextView badge = (TextView) tab.getChildAt(1);
            badge.setText(text);
            // Hidden for null, empty or "0", so a zero count shows no badge; any other text,
            // including non-numbers, is shown as it is.
            badge.setVisibility(text == null || text.length() == 0 || "0".equals(text) ? View.GONE : View.VISIBLE);
        }
    }

    private void markSelected() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every tab's selected state is reset, so only one tab stays marked.
            tabs.getChildAt(i).setSelected(i == selected);
        }
        View tab = tabs.getChildAt(selected);
        if (tab != null) {
            // Scrolls so the tab sits centred: with a 400 px wide strip and a 100 px tab at left
            // 500, the target is 500 - 150 = 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public final void onClick(View tab) {
        // The tag is the Integer position stored when the tab was built.
        setCurrentItem((Integer) tab.getTag());
    }

    @Override
    public final void onPageSelected(int position) {
        selected = position;
        markSelected();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
