/*
 * Link span in the multi-product screen whose tap calls the fragment's clickProService.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.MultProductFragment

class MultProductProListener(private val fragment: MultProductFragment, color: Int) : BaseLinkSpan(color) {

    override fun onClick(widget: View) {
        fragment.clickProService()
    }
}
