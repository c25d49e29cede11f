/*
 * Fetches the SKUs for the single-product page through PaySdk, selects one with
 * SkuDataHolder.findSingleSku, and stores it in the fragment's mCurrentProduct before returning
 * it.
 */
package com.base.subscribe.module.product

import app.sub.Logger2
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk

internal class SkuListLoader(private val fragment: SingleProductFragment) {

    suspend fun load(): ProductEntity? {
        Logger2.d("MultProductViewModel", "mSource = ${fragment.mSource}")
        Logger2.d("SingleProductFragment", "网络请求")
        val netList = PaySdk.querySkus(PaySdkManager.PAGE_SINGLE)
        Logger2.d("SingleProductFragment", "netList = $netList")
        // A null or empty list returns null and leaves mCurrentProduct unchanged.
        if (netList.isNullOrEmpty()) return null

        // The result of findSingleSku is stored as is, so it may be null even when the list is
        // non-empty.
        fragment.mCurrentProduct = SkuDataHolder.findSingleSku(netList)
        return fragment.mCurrentProduct
    }
}
