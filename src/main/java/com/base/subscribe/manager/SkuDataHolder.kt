/*
 * Turns payment-SDK Sku objects into ProductEntity values for a given page. Each SKU's JSON
 * external field is parsed into SkuExternal with Gson, and its page tag decides whether the SKU
 * qualifies. The actual building and merging is handed to callback objects passed to
 * PaySdkManager.getSkuTag or getTimerTag. Results come back through Ref holders, maps and lists
 * shared with those callbacks, and each method returns whatever they hold when the SDK call
 * returns.
 */
package com.base.subscribe.manager

import android.text.TextUtils

import androidx.annotation.Keep

import app.sub.Logger2
import app.sub.SkuDetailCacheCallback
import app.sub.SkuDetailCreator
import app.sub.SkuDetailUpdater
import app.sub.SkuTimerFilter
import app.sub.TagSetter

import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.Sku

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Ref

@Keep
internal object SkuDataHolder {
    private const val TAG = "SkuDataHolder"

    /**
     * 创建出最新的商品数据
     *
     * @param pageTag @see [PaySdkManager.PAGE_SINGLE]
     */
    fun createNewSkuDetail(pageTag: String?, sku: Sku?): ProductEntity? {
        // This is filled, if at all, by the SkuDetailCreator passed to getSkuTag. If nothing set
        // it by the time getSkuTag returns, the result is null.
        val newEntity = Ref.ObjectRef<ProductEntity?>()
        val isEmptyExternal = TextUtils.isEmpty(sku?.external)
        // A null or empty external field means there is no config to parse, so no product is
        // built.
        if (isEmptyExternal) {
            return null
        }
        val externalBean: SkuExternal =
            Gson().fromJson(
                sku?.external,
                object : TypeToken<SkuExternal>() {}.type
            ) ?: return null
        val isTargetSku =
            isSkuEnable(pageTag, externalBean, sku)
        Logger2.log(
            TAG,
            "${sku?.name} , payChannel = ${sku?.payChannel} , interval = ${externalBean.interval} , 是否为目标商品 = $isTargetSku"
        )
        if (isTargetSku) {
            // Getting here means external was non-empty, so sku is non-null.
            val tagSetter =
                SkuDetailCreator(
                    externalBean,
                    sku!!,
                    pageTag!!,
                    newEntity
                )
            PaySdkManager.getSkuTag(sku, tagSetter)
        }
        return newEntity.element
    }

    /**
     * findFirstTargetSku uses this check to skip the multiple page entirely and return null for
     * it.
     */
    private fun isNotMultipleSku(pageTag: String?): Boolean {
        return pageTag != PaySdkManager.PAGE_MULTIPLE
    }

    /**
     * 检测该sku是否可用，该sku用于哪里
     *
     * @param pageTag @see [PaySdkManager.PAGE_SINGLE]
     */
    private fun isSkuEnable(pageTag: String?, externalBean: SkuExternal, sku: Sku?): Boolean {
        val checkSku: (String?) -> Boolean = {
            it == PaySdkManager.PAGE_MULTIPLE || it == PaySdkManager.PAGE_EXIT_DIALOG || it == PaySdkManager.PAGE_UN_PAY_DIALOG || it == PaySdkManager.PAGE_DISCOUNT
        }
        // The single page uses isEnableSingleSku. The multiple, exit dialog, un-pay dialog and
        // discount pages share isShowEnable. Any other tag is never enabled.
        return if (pageTag == PaySdkManager.PAGE_SINGLE) {
            externalBean.isEnableSingleSku(pageTag)
        } else if (checkSku(pageTag)) {
            externalBean.isShowEnable
        } else {
            false
        }
    }

    /**
     * 未支付弹窗的商品类型
     */
    fun isUnPayDialogSku(pageTag: String?): Boolean {
        return TextUtils.equals(PaySdkManager.PAGE_UN_PAY_DIALOG, pageTag)
    }

    /**
     * 查找未支付弹窗要显示的商品
     */
    fun findUnPayDialogSku(skuList: List<Sku?>?): ProductEntity? {
        return findFirstTargetSku(PaySdkManager.PAGE_UN_PAY_DIALOG, skuList)
    }

    /**
     * 查找退出弹窗要显示的商品
     */
    fun findExitDialogSku(skuList: List<Sku?>?): ProductEntity? {
        return findFirstTargetSku(PaySdkManager.PAGE_EXIT_DIALOG, skuList)
    }

    /**
     * 查找优惠商品
     */
    fun findDiscountSku(skuList: List<Sku?>?): ProductEntity? {
        return findFirstTargetSku(PaySdkManager.PAGE_DISCOUNT, skuList)
    }

    /**
     * 查找单次购买类型的商品
     */
    fun findSingleSku(skuList: List<Sku?>?): ProductEntity? {
        return findFirstTargetSku(PaySdkManager.PAGE_SINGLE, skuList)
    }

    /**
     * 查找出特定类型的sku
     *
     * @param targetSubPage [PaySdkManager.PAGE_SINGLE]
     */
    fun findFirstTargetSku(targetSubPage: String, skuList: List<Sku?>?): ProductEntity? {
        Logger2.log(TAG, "本次要查找的目标商品类型 subType = $targetSubPage")
        // This is filled only by the SDK callbacks below, and the method returns null if none of
        // them set it.
        val targetProduct = Ref.ObjectRef<ProductEntity?>()
        if (isNotMultipleSku(targetSubPage)) {
            val defaultSKus: ConcurrentHashMap<String, ProductEntity> =
                ConcurrentHashMap()
            // The first pass covers only SKUs marked defaultSelected and feeds the shared
            // defaultSKus map. It runs before the second pass so that the SkuDetailUpdater
            // callbacks see whatever this pass stored.
            skuList?.forEach { sku ->
                if (sku?.defaultSelected == true) {
                    PaySdkManager.getSkuTag(
                        sku,
                        SkuDetailCacheCallback(defaultSKus, sku, targetProduct, targetSubPage)
                    )
                }
            }
            // The second pass covers every non-null SKU, using the same map and result holder.
            skuList?.filterNotNull()?.forEach {
                PaySdkManager.getSkuTag(it, SkuDetailUpdater(defaultSKus, it, targetProduct, targetSubPage))
            }
        }
        return targetProduct.element
    }

    /**
     * 合并商品
     *
     * @param pageType [PaySdkManager.PAGE_SINGLE],[PaySdkManager.PAGE_MULTIPLE]
     */
    @Keep
    fun mergeSkuList(pageType: String, skuList: List<Sku?>?): List<ProductEntity?> {
        Logger2.log(TAG, "本次要合并的商品页面类型 pageType = $pageType")
        // Neither targetSkuList nor skuMap is written directly here. Entries arrive only through
        // the SkuTimerFilter callbacks, so the returned list holds exactly what those callbacks
        // added.
        val targetSkuList: ArrayList<ProductEntity> =
            ArrayList()
        //商品集合
        val skuMap: ConcurrentHashMap<String, ProductEntity> =
            ConcurrentHashMap()
        // A shared flag that only the callbacks can set. Once it is true, later duplicate SKUs
        // lose their default selection.
        val isOlderOrWeek = Ref.BooleanRef()
        skuList?.filterNotNull()?.forEach { sku ->
            val isEmptyExternal = TextUtils.isEmpty(sku?.external)
            if (isEmptyExternal) {
                return@forEach
            }
            // If the JSON parses to null, the SKU is skipped, just like one with an empty external
            // field.
            val externalBean: SkuExternal =
                Gson().fromJson(
                    sku?.external,
                    object : TypeToken<SkuExternal>() {}.type
                ) ?: return@forEach
            val checkSku = isSkuEnable(pageType, externalBean, sku)
            Logger2.log(
                TAG,
                "${sku?.name} , payChannel = ${sku?.payChannel} , interval = ${externalBean.interval} , 是否为目标商品 = $checkSku"
            )
            if (checkSku) {
                val tag = Ref.ObjectRef<String?>()
                // The default tag joins name, price and skuType. For example, name Month, price
                // 3000 and skuType 2 give Month30002. TagSetter may then replace the tag.
                tag.element = "${sku?.name}${sku?.price}${sku?.skuType}"
                PaySdkManager.getSkuTag(sku, TagSetter(tag))
                Logger2.log(TAG, "当前sku的特征值 = ${tag.element}")
                // A known tag means the same product offered through another pay channel. That SKU
                // is added to the existing product under its payChannel instead of creating a new
                // entry.
                if (skuMap.containsKey(tag.element)) {
                    // 特征值相同的sku合并到已有商品中
                    val productEntity = skuMap[tag.element]
                    if (isOlderOrWeek.element) {
                        sku?.defaultSelected = false
                    } else if (sku?.defaultSelected == true && productEntity != null) {
                        productEntity.isDefaultSelected = true
                    }
                    productEntity?.putPaySku(sku.payChannel, sku)
                } else {
                    val newProduct = ProductEntity()
                    newProduct.sku = sku
                    newProduct.external = externalBean
                    newProduct.putPaySku(sku.payChannel, sku)
                    // isNoTime is true for SKUs flagged isNotTimerSku and for every SKU on the
                    // un-pay dialog page, and it is passed to SkuTimerFilter with the shared
                    // state.
                    val isNoTime = externalBean.isNotTimerSku || isUnPayDialogSku(pageType)
                    val timerSetter =
                        SkuTimerFilter(
                            isNoTime,
                            targetSkuList,
                            newProduct,
                            skuMap,
                            tag,
                            isOlderOrWeek,
                            sku,
                            externalBean
                        )
                    PaySdkManager.getTimerTag(sku, pageType, timerSetter)
                }
            }
        }
        Logger2.log(TAG, "最终查询的结果数 targetSkuList.size = ${targetSkuList.size}")
        return targetSkuList
    }
}
