/*
 * A link span, built with the given colour, that calls the fragment's clickProService when tapped.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.MultProductFragment

class ProServiceClickListener2(
    private val fragment: MultProductFragment,
    color: Int
) : BaseLinkSpan(color) {
    override fun onClick(widget: View) {
        fragment.clickProService()
    }
}
