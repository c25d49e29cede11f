/*
 * Writes error-level Android log lines prefixed with the current thread name, but only while
 * HttpJYUtils.mIsOpenLog is true and the value is non-null; the second overload also logs the
 * exception's stack trace.
 */
package com.jy.pay.log

import android.util.Log
import com.jy.pay.net.HttpJYUtils

class LogPayHelper {

    companion object {

        fun e(tag: String, value: String?) {
            if (HttpJYUtils.mIsOpenLog && value != null) {
                Log.e(tag, "currentThread[${Thread.currentThread().name}]$value")
            }
        }

        fun e(tag: String, value: String?, throwable: Exception) {
            if (HttpJYUtils.mIsOpenLog && value != null) {
                Log.e(tag, "currentThread[${Thread.currentThread().name}]$value", throwable)
            }
        }
    }
}
