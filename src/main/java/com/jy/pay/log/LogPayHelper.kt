package com.jy.pay.log

import android.util.Log
import com.jy.pay.net.HttpJYUtils

class LogPayHelper {

    companion object {

        fun e(tag: String, s: String?) {
            // Logs only when logging is on and the message is non-null; the thread name is
            // prefixed.
            if (HttpJYUtils.mIsOpenLog && s != null) {
                Log.e(tag, "currentThread[${Thread.currentThread().name}]$s")
            }
        }

        fun e(tag: String, s: String?, e: Exception) {
            if (HttpJYUtils.mIsOpenLog && s != null) {
                Log.e(tag, "currentThread[${Thread.currentThread().name}]$s", e)
            }
        }
    }
}
