/*
 * Animates a page indicator's dots as pages scroll. deactivatePage returns a dot to its base width
 * and color. updatePage shrinks the current dot and grows the next one in step with
 * positionOffset, and blends their colors. Every entry of indicator.dots must be an ImageView. A
 * dot's background must be a RoundedBackgroundDrawable whenever a color blend runs.
 */
package app.sub

import android.widget.ImageView
import com.base.subscribe.widget.banner.indictor.BannerIndicator

class BannerPageListener(val indicator: BannerIndicator): PageScrollTracker() {
    /**
     * Resets the dot to the plain dotsSize width, then lets the indicator restore its color.
     */
    override fun deactivatePage(position: Int) {
        (indicator.dots[position] as ImageView).layoutParams.width =
            indicator.dotsSize.toInt()
        (indicator.dots[position] as ImageView).requestLayout()
        indicator.refreshDotColor(position)
    }

    override fun updatePage(position: Int, positionOffset: Float, nextPosition: Int) {
        val currentIV = indicator.dots[position] as ImageView
        // The current dot goes from dotsSize * dotsWidthFactor at offset 0 down to dotsSize at
        // offset 1, and the next dot does the reverse. For example, with dotsSize 10, factor 3 and
        // offset 0.25, the current dot is 10 + 10*2*0.75 = 25 and the next is 10 + 10*2*0.25 = 15.
        val w =
            (indicator.dotsSize + indicator.dotsSize * (indicator.dotsWidthFactor - 1) * (1.0f - positionOffset)).toInt()
        currentIV.layoutParams.width = w
        currentIV.requestLayout()
        if (indicator.isInBounds(
                indicator.dots,
                nextPosition
            )
        ) {
            val secondIV = indicator.dots[nextPosition] as ImageView
            val w2 =
                (indicator.dotsSize + indicator.dotsSize * (indicator.dotsWidthFactor - 1) * positionOffset).toInt()
            secondIV.layoutParams.width = w2
            secondIV.requestLayout()
            val lastItemCurrent =
                currentIV.background as RoundedBackgroundDrawable
            val lastItemNext =
                secondIV.background as RoundedBackgroundDrawable
            // Colors are blended only when selected and normal colors differ. The next dot fades
            // toward selectedDotColor and the current one toward dotsColor.
            if (indicator.selectedDotColor != indicator.dotsColor) {
                val offsetColor =
                    indicator.argbEvaluator.evaluate(
                        positionOffset,
                        indicator.selectedDotColor,
                        indicator.dotsColor
                    ) as Int
                lastItemNext.setColor(
                    indicator.argbEvaluator.evaluate(
                        positionOffset,
                        indicator.dotsColor,
                        indicator.selectedDotColor
                    ) as Int
                )
                // With fillPassedDots, pager must be non-null because of the !!. The current dot
                // stays selectedDotColor unless position is past pager.lastIndex().
                if (indicator.fillPassedDots) {
                    if (position > indicator.pager!!.lastIndex())
                        lastItemCurrent.setColor(offsetColor)
                    else
                        lastItemCurrent.setColor(indicator.selectedDotColor)
                } else {
                    lastItemCurrent.setColor(offsetColor)
                }
            }
        }
        indicator.invalidate()
    }

}
