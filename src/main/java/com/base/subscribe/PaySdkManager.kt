/*
 * Formats a Sku's prices into strings and passes them to a callback supplied by the caller. Every
 * method does nothing when the sku or the callback is null. The page names are mutable:
 * SubInitManager.init replaces three of them with the configured page parameters, so any read
 * before init sees the defaults. getSkuTag and getTimerTag go through getOriginalPrice, so their
 * wrapped callbacks run only for a sku whose price is above zero.
 */
package com.base.subscribe

import app.sub.SkuLabelAction
import app.sub.SkuPriceCallback
import com.base.subscribe.utils.AmountUtil
import com.tools.pay.entity.Sku

object PaySdkManager {

    @JvmStatic
    var PAGE_MULTIPLE = "page1" // 多方案页面
    @JvmStatic
    var PAGE_EXIT_DIALOG = "page2" // 挽留弹窗
    /**
     * Keeps this default because SubInitManager.init does not overwrite it.
     */
    @JvmStatic
    var PAGE_UN_PAY_DIALOG = "page3" // 待支付弹窗
    /**
     * Keeps this default because SubInitManager.init does not overwrite it.
     */
    @JvmStatic
    var PAGE_SINGLE = "page4" // 单档支付弹窗
    @JvmStatic
    var PAGE_DISCOUNT = "page5" // 优惠页

    /**
     * Passes the changeF2Y result with no currency sign, unlike getOriginalPrice.
     */
    fun getAutoSubPrice(sku: Sku?, function: ((String) -> Unit)?) {
        if (sku != null && function != null) {
            val s = AmountUtil.changeF2Y(sku.subscribePrice.toString())
            function(s)
        }
    }


    fun getOriginalPrice(sku: Sku?, function: ((String) -> Unit)?) {
        // A zero or negative price skips the callback, so no original-price text is produced.
        if (sku != null && sku.price > 0 && function != null) {
            function("¥${AmountUtil.changeF2Y(sku.price.toString())}")
        }
    }


    /**
     * 获取商品展示价格
     * sku对象的getShowPrice
     */
    fun getShowPrice(sku: Sku?, function: ((String) -> Unit)?) {
        if (sku != null && function != null) {
            function(AmountUtil.changeF2Y(sku.showPrice.toString()))
        }
    }


    /**
     *  获取sku标签
     */

    fun getSkuTag(sku: Sku?, function: ((String) -> Unit)?) {
        // The SkuLabelAction runs only when getOriginalPrice accepts the sku.
        getOriginalPrice(sku, SkuLabelAction(sku, function))
    }


    /**
     * 获取折扣标签
     */
    fun getTimerTag(sku: Sku?, pageType: String, function: ((String) -> Unit)?) {
        getOriginalPrice(sku, SkuPriceCallback(sku, pageType, function))
    }

    /**
     * 判断商品是否属于永久会员（customBusinessType == 4）
     */

    fun isForeverVipSku(sku: Sku?): Boolean {
        // A null sku counts as not forever-VIP.
        return sku != null && sku.customBusinessType == 4
    }

    /**
     * 原价格大于0时需要补齐原价格占位
     */
    fun isNeedOriginalPricePlaceholder(sku: Sku?): Boolean {
        // This uses the same test as getOriginalPrice, so a placeholder is needed exactly when
        // that method would produce text.
        return sku != null && sku.price > 0

    }
}
