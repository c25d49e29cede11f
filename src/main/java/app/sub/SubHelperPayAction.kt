/*
 * Once a SKU result arrives, fetches the user info and hands it to a VipQueryCallback. That
 * callback is built from this action's pay type, activity, product and helper.
 */
package app.sub

import android.app.Activity
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.helper.SubBaseHelper
import com.base.subscribe.helper.VipQueryCallback
import com.tools.pay.entity.Sku

internal class SubHelperPayAction(
    private val payType: Int,
    private val activity: Activity,
    private val product: ProductEntity,
    private val helper: SubBaseHelper,
) : (Sku?) -> Unit {
    override fun invoke(it: Sku?) {
        UserManager.fetchUserInfo(VipQueryCallback(payType, activity, product, helper))
    }
}
