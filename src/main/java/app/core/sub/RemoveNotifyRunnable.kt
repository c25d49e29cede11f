package app.core.sub

import com.base.subscribe.module.product.adapter.ProductAdapter

/**
 * Runs after products were removed from the list (their countdown ended): the list redraws and
 * its layout is chosen again for the new count (resetAdapterCallback).
 */
class RemoveNotifyRunnable(private val adapter: ProductAdapter) : Runnable {
    override fun run() {
        // Redraws first, so the callback sees the shortened list. A null callback is skipped.
        adapter.notifyDataSetChanged()
        adapter.resetAdapterCallback?.invoke()
    }
}
