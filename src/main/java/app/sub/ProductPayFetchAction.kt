/*
 * Once a SKU result arrives, fetches the user info and passes it to a PaySuccessHandler. That
 * handler is built from this action's pay type, product, fragment and stored SKU.
 */
package app.sub

import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

internal class ProductPayFetchAction(
    private val payType: Int,
    private val product: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku?,
) : (Sku?) -> Unit {
    override fun invoke(it: Sku?) {
        UserManager.fetchUserInfo(PaySuccessHandler(payType, product, fragment, sku))
    }
}
