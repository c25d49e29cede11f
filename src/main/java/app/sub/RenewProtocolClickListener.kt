/*
 * A link span, created with a null colour, that calls the fragment's clickRenewProtocol when
 * tapped.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.SingleProductFragment

class RenewProtocolClickListener(
    private val fragment: SingleProductFragment
) : BaseLinkSpan(null) {
    override fun onClick(widget: View) {
        fragment.clickRenewProtocol()
    }
}
