/*
 * Link span built with a null color; each tap calls the fragment's clickServiceProtocol.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.SingleProductFragment

/**
 *
 * 服务协议
 *
 */
class SingleProductServiceListener(private val fragment: SingleProductFragment) : BaseLinkSpan(null) {

    override fun onClick(widget: View) {
        fragment.clickServiceProtocol()
    }
}
