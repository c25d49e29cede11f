/*
 * Keeps per-SKU countdown start times in SubSharePrefs under the key start_time_ plus the SKU tag,
 * where -1 means no start has been recorded. saveStartTime writes only while the value is unset,
 * so the first start time stays until resetStartTime puts -1 back. The remaining-time and end
 * checks both measure maxHours from that stored start.
 */
package com.base.subscribe.manager

import com.base.subscribe.sp.SubSharePrefs

import com.base.subscribe.bean.ProductEntity

import kotlin.math.max

internal object ProductDownTimeManager {
    //一次性商品
    var mSingleProduct: ProductEntity? = null

    //连续包月商品
    var mMultipleProduct: ProductEntity? = null

    //默认结束时间
    val END_TIME = arrayListOf("00", "00", "00", "00")

    /**
     * 获取该SKU剩余时间
     */
    fun getAllRemainderTime(skuTag: String, maxHours: Int): Long {
        val s = SubSharePrefs.instance.value.getLong("start_time_$skuTag", -1)
        // For example, maxHours 24 gives 86,400,000 ms. The result never drops below 0, and with
        // no start saved (-1) it comes out as 0.
        val def = maxHours * 60 * 60 * 1000
        return max(s + def - System.currentTimeMillis(), 0L)
    }

    fun saveStartTime(skuTag: String, startTime: Long) {
        // An already recorded start is kept, so repeated calls do not restart the countdown.
        if (getStartTime(skuTag) == -1L)
            SubSharePrefs.instance.value.putLong("start_time_$skuTag", startTime)
    }

    fun resetStartTime(skuTag: String) {
        SubSharePrefs.instance.value.putLong("start_time_$skuTag", -1)
    }

    //获取开始计时点的时间
    fun getStartTime(skuTag: String): Long {
        return SubSharePrefs.instance.value.getLong("start_time_$skuTag", -1)
    }

    //是否截止
    fun isTimeEnd(skuTag: String, maxHours: Int): Boolean {
        // Here the hour arithmetic is done in Long. With no start saved (-1) the deadline lies
        // near the epoch, so this reports that the time has ended.
        return getStartTime(skuTag) +
            maxHours *
            (60 * 60 * 1000L) <=
            System.currentTimeMillis()
    }
}
