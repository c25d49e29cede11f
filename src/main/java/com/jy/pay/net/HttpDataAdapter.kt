/*
 * Wraps HttpJYUtils.netGet as a static call for Java callers, swallowing any exception and
 * returning an empty string when no body arrives.
 */
package com.jy.pay.net

import com.jy.pay.log.LogPayHelper

class HttpDataAdapter {

    companion object {

        @JvmStatic
        fun <T> getProductJava(
            url: String,
            params: MutableMap<String, String>
        ): String {
            var value: String? = null
            try {
                value = HttpJYUtils.netGet(url, params)
            } catch (e: Exception) { }
            LogPayHelper.e("HttpJYUtils", "getProduct - value:$value")
            return value ?: ""
        }
    }
}
