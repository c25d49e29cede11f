/*
 * A clickable text span that asks the product fragment to show its auto-renewal notice dialog when
 * tapped.
 */
package app.sub

import android.text.style.ClickableSpan
import android.view.View
import com.base.subscribe.module.product.MultProductFragment

class AutoRenewalSpan(
    private val fragment: MultProductFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.showAutoRenewalNoticeDialog()
    }
}
