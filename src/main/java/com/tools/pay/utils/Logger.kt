package com.tools.pay.utils

import android.util.Log

/**
 * SDK 内部日志，PaySdk.init 按 PayConfig.logEnable 打开。
 */
object Logger {
    /**
     * Off by default, so d() logs nothing until PaySdk.init sets it.
     */
    var enable: Boolean = false

    fun d(msg: String) {
        if (enable) Log.d("PaySdk", msg)
    }
}
