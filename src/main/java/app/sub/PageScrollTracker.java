/*
 * Tracks banner scrolling for a dot indicator: updateScrollPosition passes each scroll to
 * updatePage, then calls deactivatePage for pages left behind and stores lastPage and currentPage
 * for the next call. Subclasses must also be BannerPageListener, since the method casts this.
 */
package app.sub;

import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class PageScrollTracker {
    /**
     * -1 in both fields means no scroll has been recorded yet, which skips the deactivation pass.
     */
    public int lastPage = -1;
    public int currentPage = -1;

    public abstract void deactivatePage(int position);

    public final void updateScrollPosition(int position, float positionOffset) {
        BannerPageListener listener = (BannerPageListener)this;
        if (position == listener.getIndicator().dots.size() - 1) {
            positionOffset -= 1.0E-4F;
        }

        // The page being scrolled toward, wrapping: with 4 dots, position 3 gives 0; no dots gives
        // 0.
        int realPosition = listener.getIndicator().dots.size() == 0 ? 0 : (position + 1) % listener.getIndicator().dots.size();
        if (position >= 0) {
            this.updatePage(position, positionOffset, realPosition);
            Iterator iterator;
            if (this.lastPage != -1) {
                // Moving forward from page 1 to 3 deactivates pages 1 and 2.
                if (position > this.lastPage) {
                    iterator = RangesKt.until(this.lastPage, position).iterator();

                    while(iterator.hasNext()) {
                        int stale = ((IntIterator)iterator).nextInt();
                        this.deactivatePage(stale);
                    }
                }

                int previousPage = this.currentPage;
                if (realPosition < previousPage) {
                    // Wrapping to 0 deactivates every page below the previous target, for example
                    // 0, 1 and 2 when it was 3.
                    if (realPosition == 0) {
                        iterator = RangesKt.until(0, previousPage).iterator();

                        while(iterator.hasNext()) {
                            this.deactivatePage(((IntIterator)iterator).nextInt());
                        }
                    } else {
                        this.deactivatePage(previousPage);
                        // IntRange is inclusive, so currentPage, already deactivated above, is
                        // passed again.
                        iterator = (new IntRange(realPosition + 1, this.currentPage)).iterator();

                        while(iterator.hasNext()) {
                            this.deactivatePage(((IntIterator)iterator).nextInt());
                        }
                    }
                }
            }

            this.lastPage = position;
            this.currentPage = realPosition;
        }
    }

    public abstract void updatePage(int position, float positionOffset, int nextPosition);
}
