/*
 * Maps each ViewPager2 scroll position onto the banner's data size and hands it to the tracker;
 * the adapter must be a BannerListAdapter, as it is cast.
 */
package app.sub;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerIndicatorCallback extends ViewPager2.OnPageChangeCallback {
    public final BannerAdapterBase adapter;
    public final PageScrollTracker indicatorHelper;

    public PagerIndicatorCallback(BannerAdapterBase bannerAdapterBase, PageScrollTracker pageScrollTracker) {
        this.adapter = bannerAdapterBase;
        this.indicatorHelper = pageScrollTracker;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // With 3 items, adapter position 7 becomes 1; empty data gives 0.
        int realPosition = ((BannerListAdapter)this.adapter).getData().size() == 0 ? 0 : position % ((BannerListAdapter)this.adapter).getData().size();
        this.indicatorHelper.updateScrollPosition(realPosition, positionOffset);
    }
}
