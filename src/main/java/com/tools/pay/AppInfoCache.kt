/*
 * Keeps app info in memory: a version string that is set from outside, a channel read from
 * manifest meta-data once and then cached, and an MD5 hex helper.
 */
package com.tools.pay

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * 应用信息缓存：版本名、渠道，以及生成设备标识用的摘要。
 */
internal object AppInfoCache {

    var appVersion: String? = null

    private var channel: String? = null

    /** 渠道取自清单 meta-data "app.build.channel"，与应用其它地方读的是同一个值。 */
    fun getChannel(context: Context): String {
        // Later calls return the cached value. An empty result is cached as well, so a missing key
        // is not looked up again.
        channel?.let { return it }
        val value = runCatching {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("app.build.channel")?.toString()
        }.getOrNull() ?: ""
        channel = value
        return value
    }

    fun hash(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        // Each byte becomes two lowercase hex digits, so the 16-byte MD5 digest always gives 32
        // characters.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
