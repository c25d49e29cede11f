/*
 * Holds one purchasable item as Gson deserializes it from keys such as id, pkg, totalFee, duration
 * and durationUnit, plus an extraConfig JSON string. durationDays turns the duration and its unit
 * into a day count, and compareTo orders items by that count. The nested ExtraConfig, Description
 * and ButtonText classes give the shape of the extraConfig string. The extraConfig getter parses
 * that string again on every read, and toString reads it to list the selected flag, description
 * text, button text and verCode.
 */
package com.go.purchase.bean

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * 商品实体
 */
class SkuInfo : Comparable<SkuInfo> {
    /**
     * 商品ID
     */
    @SerializedName("id")
    val id: Int = 0

    /**
     * 包名
     */
    @SerializedName("pkg")
    private val packageName: String? = null

    /**
     * 商品交易描述
     */
    @SerializedName("body")
    val body: String? = null

    /**
     * 支付金额
     */
    @SerializedName("totalFee")
    val totalFee: String? = null

    /**
     * 商品购买数量，表示单位[durationUnit]的数量。
     */
    @SerializedName("duration")
    private val duration: String? = null

    /**
     * 商品单位，可选项：YEAR, MONTH, FOREVER
     * MONTH: 表示 duration 单位为月
     * YEAR: 表示 duration 单位为年
     * FOREVER: 表示永久
     */
    @SerializedName("durationUnit")
    private val durationUnit: String? = null

    /**
     * 商品排序
     */
    @SerializedName("sort")
    private val sort: Int = 0

    /**
     * 商品扩展描述，格式为json
     */
    @SerializedName("extraConfig")
    private val extraConfigJson: String? = null

    /**
     * 商品标签
     */
    @SerializedName("tags")
    private val tags: List<String>? = null

    /**
     * convert [durationUnit] to days
     */
    val durationDays: Int
        get() {
            // Throws if durationUnit is null, or if duration is null or not numeric for YEAR or
            // MONTH. Years count as 365 days and months as 30, so duration "2" with MONTH gives
            // 60. FOREVER maps to Integer.MAX_VALUE so it sorts after every finite item, and any
            // other unit gives 0.
            return when (durationUnit!!) {
                "YEAR" -> Integer.parseInt(duration!!) * 365
                "MONTH" -> Integer.parseInt(duration!!) * 30
                "FOREVER" -> Integer.MAX_VALUE
                else -> 0
            }
        }

    /**
     * 描述每个商品的扩展信息[extraConfigJson]，格式为json
     */
    class ExtraConfig {
        /**
         * 对应[extraConfigJson]的selected字段
         */
        @SerializedName("selected")
        val selected: Boolean? = null

        /**
         * 对应[extraConfigJson]的description字段，描述商品
         */
        @SerializedName("description")
        val description: Description? = null

        /**
         * 对应[extraConfigJson]的button字段，描述商品按钮
         */
        @SerializedName("button")
        val buttonText: ButtonText? = null

        /**
         * 对应[extraConfigJson]的vercode字段
         */
        @SerializedName("vercode")
        val verCode: String? = null

        /**
         * 对应[extraConfigJson]的stayDialog字段
         */
        @SerializedName("stayDialog")
        val stayDialog: Boolean? = null

        // 优惠券额度
        @SerializedName("coupon")
        val coupon: Int? = null

        // 商品倒计时时长
        @SerializedName("countDown")
        private val countDown: Int? = null

    }

    /**
     * 对应[extraConfigJson] description字段， 描述商品信息
     */
    class Description {
        /**
         * 描述文字
         */
        @SerializedName("text")
        val text: String? = null

        /**
         * 使用删除线标识的描述
         */
        @SerializedName("strickout")
        val strickout: String? = null

        /**
         * 单独的描述信息
         */
        @SerializedName("singleText")
        val singleText: String? = null
    }

    /**
     * 对应[extraConfigJson] button字段， 描述按钮上所展示的信息
     */
    class ButtonText {
        /**
         * 按钮上展示的文字
         */
        @SerializedName("text")
        val text: String? = null
    }

    /**
     * A new Gson instance parses extraConfigJson on each access, so every read returns a separate
     * object. Gson returns null when the string is null.
     */
    val extraConfig: ExtraConfig?
        get() = Gson().fromJson(extraConfigJson, ExtraConfig::class.java)

    /**
     * Orders items by ascending day count: a one-month item (30) comes before a one-year item
     * (365), so a sorted list runs from shortest to longest.
     */
    override fun compareTo(other: SkuInfo): Int = durationDays - other.durationDays


    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[id:$id pkg:$packageName body:$body totalFee:$totalFee duration:$duration durationUnit:$durationUnit sort$sort ExtraConfig:[")
        // Each optional config value is appended only when present, so a missing config leaves
        // nothing between the inner brackets.
        extraConfig?.selected?.let {
            sb.append("selected: $it")
        }
        extraConfig?.description?.text?.let {
            sb.append(" description text: $it")
        }
        extraConfig?.buttonText?.text?.let {
            sb.append(" button text: $it")
        }
        extraConfig?.verCode?.let {
            sb.append(" verCode: $it")
        }

        sb.append("]]")

        return sb.toString()
    }


}
