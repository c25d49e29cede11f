/*
 * Writes debug logs under the tag pay with a bracketed sub-tag, only while PurchaseMgr.isDebug()
 * is true.
 */
package com.go.purchase.util

import android.util.Log

import com.go.purchase.PurchaseMgr

object Logger2 {
    private const val TAG = "pay"

    /**
     * 内部debug日志信息
     */
    @JvmStatic
    fun debug(subTag: String, msg: String) {
        if (!PurchaseMgr.isDebug()) {
            return
        }
        Log.d(TAG, "[$subTag] $msg")
    }

    // 以tag作为日志标签，format按参数格式化后输出
    @JvmStatic
    fun debug(tag: String?, format: String?, vararg args: Any?) {
        if (!PurchaseMgr.isDebug()) {
            return
        }
        // The tag serves as both log tag and prefix: tag iap, format "%d items" and argument 3
        // give "[iap] 3 items".
        Log.println(Log.DEBUG, tag, String.format("[%s] %s", tag, String.format(format!!, *args)))
    }

}
