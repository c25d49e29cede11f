/*
 * Draws one dot per banner for a ViewPager2 whose adapter is a BannerAdapterBase. attachTo builds
 * a Pager over the adapter's data, registers the scroll listener through it, observes data changes
 * and then builds the dots. detach unregisters every callback and the data observer. attachTo
 * calls detach first, so it can be called again safely. Dot colours come from the current banner
 * index, and passed dots can also be filled.
 */
package com.base.subscribe.widget.banner.indictor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.sub.BannerAdapterBase;
import app.sub.BannerListAdapter;
import app.sub.BannerPageListener;
import app.sub.DataChangeObserver;
import app.sub.IndicatorRefresher;
import app.sub.PageScrollTracker;
import app.sub.PagerIndicatorCallback;
import app.sub.RoundedBackgroundDrawable;

/**
 * The banner's dots under the paywall's ViewPager2: round dots whose colours and widths
 * BannerPageListener blends while the pages scroll.
 */
public class BannerIndicator extends BaseBannerIndicator {

    private ViewPager2 viewPager;
    private RecyclerView.Adapter<?> adapter;
    /**
     * Every callback registered through the Pager is kept here so that detach can unregister it.
     */
    private final java.util.ArrayList<ViewPager2.OnPageChangeCallback> callbacks = new java.util.ArrayList<>();
    private RecyclerView.AdapterDataObserver dataObserver;

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addDot(int index) {
        ImageView dot = new ImageView(getContext());
        // Each dot is a square of dotsSize. Half of dotsSpacing goes on each side, so neighbouring
        // dots sit dotsSpacing apart; for example, a 6dp dot with 3dp spacing gets 1.5dp per side,
        // truncated to whole pixels.
        LayoutParams params = new LayoutParams((int) dotsSize, (int) dotsSize);
        params.setMargins((int) (dotsSpacing / 2), 0, (int) (dotsSpacing / 2), 0);
        RoundedBackgroundDrawable background = new RoundedBackgroundDrawable();
        background.setCornerRadius(dotsSize / 2);
        background.setColor(dotsColor);
        dot.setBackground(background);
        addView(dot, params);
        dots.add(dot);
    }

    @Override
    public void refreshDotColor(int index) {
        if (!isInBounds(dots, index)) {
            return;
        }
        // With no pager, current is -1 and no dot is selected.
        int current = pager == null ? -1 : pager.lastIndex();
        // With fillPassedDots on and current at 2, dots 0, 1 and 2 all use selectedDotColor.
        boolean selected = index == current || (fillPassedDots && index < current);
        ((RoundedBackgroundDrawable) dots.get(index).getBackground()).setColor(selected ? selectedDotColor : dotsColor);
        dots.get(index).invalidate();
    }

    /**
     * Follows the banner pager: one dot per banner (not per looped page), scroll updates through
     * BannerPageListener and a rebuild whenever the adapter's data changes.
     */
    public void attachTo(ViewPager2 pager2) {
        // Clears the previous pager's callbacks and observer before the new pager is bound.
        detach();
        viewPager = pager2;
        adapter = pager2.getAdapter();
        // Other adapters return here, before any listener or observer is registered.
        if (!(adapter instanceof BannerAdapterBase)) {
            return;
        }
        final BannerAdapterBase bannerAdapter = (BannerAdapterBase) adapter;
        pager = new Pager() {
            @Override
            public int getCount() {
                // The adapter must also be a BannerListAdapter. The count is the banner list's
                // size, not the number of looped pages.
                return ((BannerListAdapter) bannerAdapter).getData().size();
            }

            @Override
            public int lastIndex() {
                int count = getCount();
                // With 4 banners, item 9 maps to dot 1. An empty list maps to 0.
                return count == 0 ? 0 : viewPager.getCurrentItem() % count;
            }

            @Override
            public void addOnPageChangeListener(PageScrollTracker listener) {
                PagerIndicatorCallback callback = new PagerIndicatorCallback(bannerAdapter, listener);
                callbacks.add(callback);
                viewPager.registerOnPageChangeCallback(callback);
            }
        };
        pager.addOnPageChangeListener(new BannerPageListener(this));
        dataObserver = new DataChangeObserver(new IndicatorRefresher(this));
        adapter.registerAdapterDataObserver(dataObserver);
        // Builds the dots for the current count and marks the current banner.
        refresh();
    }

    public void detach() {
        if (viewPager != null) {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                viewPager.unregisterOnPageChangeCallback(callback);
            }
        }
        callbacks.clear();
        if (adapter != null && dataObserver != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        // Dots, pager and the viewPager reference are left as they are. Only the listeners are
        // removed.
        dataObserver = null;
    }
}
