/*
 * Static helper that logs category1 under tag and then reports action1 as an event through the
 * report SDK's shared instance.
 */
package app.sub

import com.`fun`.report.sdk.FunReportSdk
import kotlin.jvm.internal.Intrinsics

abstract class EventReporter {
    companion object {
        @JvmStatic
        fun track(category: String?, action: String, tag: String, category1: String, action1: String) {
            Intrinsics.checkNotNullParameter(category, action)
            Logger2.log(tag, category1)
            FunReportSdk.getInstance().onEvent(action1)
        }
    }
}
