package app.sub

import android.os.SystemClock
import android.view.View
import android.view.View.OnClickListener
import com.base.subscribe.R

/**
 * Attaches an [OnClickListener] backed by [block] to the given view using the
 * default debounce interval of 500 milliseconds.
 */
inline fun View.bindDebouncedClick(noinline block: View.() -> Unit) {
    setOnClickListener(createDebouncedListener(block = block))
}

/**
 * Creates an [OnClickListener] that filters fast consecutive clicks before
 * executing [block]. The first click is always executed, and every follow up
 * click within [intervalMillis] is ignored.
 */
fun createDebouncedListener(
    intervalMillis: Long = 500L,
    block: View.() -> Unit
): OnClickListener {
    // The last accepted click time is stored as a tag on the view itself, so each view debounces
    // independently.
    return OnClickListener { view ->
        val currentTime = SystemClock.uptimeMillis()
        val lastClickTime = view.getTag(R.id.sub_click_timestamp) as? Long
        // Uses uptimeMillis, which wall-clock changes cannot move. A missing tag counts as 0, so
        // the first click passes; the comparison is strict, so at exactly 500 ms apart the click
        // is dropped.
        if (currentTime - (lastClickTime ?: 0L) > intervalMillis) {
            view.setTag(R.id.sub_click_timestamp, currentTime)
            view.block()
        }
    }
}
