/*
 * Marks the renewal checkbox in the helper's root view as ticked, then starts payment for entity
 * at index.
 */
package app.sub

import android.view.View
import android.widget.CheckBox
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.helper.SubBaseHelper

class AutoCheckAndPay(
    private val helper: SubBaseHelper,
    private val entity: ProductEntity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        val checkbox = helper.rootView?.findViewById<View>(R.id.sub_renewal_check_box)
        // A CheckBox is checked and any other view is selected; with no root view or no match,
        // nothing is marked but payment still runs.
        when(checkbox) {
            is CheckBox -> checkbox.isChecked = true
            else -> checkbox?.isSelected = true
        }
        helper.handlePay(entity, index)
    }
}
