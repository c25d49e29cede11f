/*
 * Link span for the multi-product renewal agreement text; each tap calls the fragment's
 * clickproRenewal.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.MultProductFragment

/**
 *
 * 续费协议
 *
 */
class MultProductRenewalListener(private val fragment: MultProductFragment, color: Int) : BaseLinkSpan(color) {

    override fun onClick(widget: View) {
        fragment.clickproRenewal()
    }
}
