/*
 * Schedules a refresh of the banner indicator on its view queue instead of running it immediately.
 */
package app.sub

import com.base.subscribe.widget.banner.indictor.BaseBannerIndicator

class IndicatorRefresher(
    private val indicator: BaseBannerIndicator
) : () -> Unit {
    override fun invoke() {
        indicator.post { indicator.refresh() }
    }
}
