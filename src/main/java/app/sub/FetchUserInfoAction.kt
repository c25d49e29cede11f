/*
 * Ignores the received Sku and asks UserManager to refresh user info, passing a UserInfoCallback
 * built from the stored index, product entity and dialog.
 */
package app.sub

import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.dialog.UserInfoCallback
import com.tools.pay.entity.Sku

class FetchUserInfoAction(
    private val index: Int,
    private val appInfo: ProductEntity,
    private val dialog: BaseSubDialog
) :(Sku) -> Unit {
    override fun invoke(sku: Sku) {
        UserManager.fetchUserInfo(UserInfoCallback(index, appInfo, dialog))
    }

}
