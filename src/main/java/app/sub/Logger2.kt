/*
 * Sends every level-named helper into one private print, which writes only while
 * SubInitManager.isDeBug is true. All output goes under one fixed tag, with the caller's tag moved
 * into the message.
 */
package app.sub

import android.util.Log
import com.base.subscribe.SubInitManager

/**
 * 订阅模块日志，只在 SubConfig.isDebug 时输出。
 */
object Logger2 {
    private const val TAG = "Subscribe"

    @JvmStatic
    fun log(tag: String, msg: String) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun c(tag: String, msg: String) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun verbose(tag: String, msg: String) = print(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun trace(tag: String, msg: String) = print(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun logEvent(tag: String, msg: String) = print(Log.INFO, tag, msg)

    private fun print(priority: Int, tag: String, msg: String) {
        // For example, warn("Pay", "timeout") logs "[Pay] timeout" at WARN under the tag
        // Subscribe; with the flag off nothing is written.
        if (SubInitManager.isDeBug) Log.println(priority, TAG, "[$tag] $msg")
    }
}
