/*
 * Event hooks the host app implements to react to the subscription pages. Only paySuccess has no
 * default; every other member is optional, and a default member either does nothing or returns
 * false. Each event carries a source string and usually the ProductEntity involved, which may be
 * null.
 */
package com.base.subscribe

import androidx.annotation.Keep
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.adapter.ProductAdapter

@Keep
interface SubCallback {
    /**
     * By default this returns false for both forced and unforced calls.
     */
    fun onLogin(isForce: Boolean): Boolean {
        return false
    }

    fun onPageShow(source: String) {}


    fun clickPay(source: String, entity: ProductEntity?) {

    }

    /**
     * This is the only abstract member, so every implementation must supply it.
     */
    fun paySuccess(source: String, entity: ProductEntity?)

    fun payFailed(
        source: String,
        entity: ProductEntity?,
        responseCode: Int,
        msg: String,
    ) {

    }

    /**
     * Gets the same arguments as onSelectedProductItem: the item's index and its view holder.
     */
    fun clickProductItem(
        source: String,
        entity: ProductEntity?,
        index: Int,
        viewholder: ProductAdapter.BaseProductViewHolder
    ) {

    }

    fun onSelectedProductItem(
        source: String,
        entity: ProductEntity?,
        index: Int,
        viewholder: ProductAdapter.BaseProductViewHolder
    ) {

    }

    fun loginSuccess(userInfo: UserInfo?) {

    }
}
