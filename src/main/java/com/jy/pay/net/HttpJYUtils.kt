/*
 * Sends GET and POST requests to BASE_URL plus a path and returns the response body as a string,
 * or null when none can be read. mComMap holds common parameters merged into every request, and
 * mComHeaderMap holds headers set on each connection. initContext must run before addComParams,
 * which reads the package name and version from the Application; calling initContext later clears
 * both maps. mIsOpenLog also gates LogPayHelper output.
 */
package com.jy.pay.net

import android.app.Application
import com.jy.pay.log.LogPayHelper
import com.jy.pay.utils.AppUtil
import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object HttpJYUtils {

    // The setting host.jy points the requests at another server.
    var BASE_URL = "https://pay.example/"
        get() = System.getProperty("host.jy", field)
    var mIsOpenLog = true // 是否开启LOG

    lateinit var context: Application
    val mComMap = mutableMapOf<String, String>()
    val mComHeaderMap = mutableMapOf<String, String>()

    fun initContext(context: Application, debug: Boolean) {
        LogPayHelper.e("HttpJYUtils", "debug:false")
        this.mIsOpenLog = debug
        this.context = context
        mComMap.clear()
        mComHeaderMap.clear()
    }

    /**
     * Rebuilds mComMap from scratch: pkg and appvn are set first and then each pair, so a pair
     * keyed pkg or appvn replaces the derived value.
     */
    fun addComParams(vararg pairs: Pair<String, String>) {
        mComMap.clear()
        val appName = AppUtil.getPackageName(context)
        mComMap["pkg"] = appName
        val appVersionName = AppUtil.getVersionName(context)
        mComMap["appvn"] = appVersionName
        pairs.forEach {
            LogPayHelper.e("HttpJYUtils", "key:${it.first} -- value:${it.second}")
            mComMap[it.first] = it.second
        }
    }

    fun netGet(urlPath: String, params: MutableMap<String, String> = mutableMapOf(), contentType: String = "application/json"): String? {
        var resultStr: String? = null
        // Common params are copied into the caller's map and overwrite same-named keys, so the
        // passed map is changed after the call.
        params.putAll(mComMap)
        var urlNew = "$BASE_URL$urlPath"
        val sb = StringBuilder()
        // Only values are URL-encoded, not keys; e.g. {q=a b, pkg=x} gives q=a+b&pkg=x& in the
        // map's iteration order, before the trailing & is removed.
        params.entries.forEach {
            try {
                sb.append(it.key)
                        .append("=")
                        .append(URLEncoder.encode(it.value, "UTF-8"))
                        .append("&")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length) // 最后如果有&则去掉
            urlNew += "?$sb"
        }

        LogPayHelper.e("HttpJYUtils", "get-url:$urlNew")
        val mURL = URL(urlNew)
        val httpURLConnection = mURL.openConnection() as HttpURLConnection
        httpURLConnection.requestMethod = "GET"
        httpURLConnection.connectTimeout = 15*1000 //连接超时
        httpURLConnection.readTimeout = 60*1000 //读数据超时
        // Content-Type is written into the shared header map, so it stays there until the next
        // request replaces it.
        mComHeaderMap["Content-Type"] = contentType
        mComHeaderMap.entries.forEach {
            httpURLConnection.setRequestProperty(it.key, it.value)
        }
        // Reading responseCode sends the request; a connection failure throws here, outside the
        // try below, and reaches the caller.
        val responseCode = httpURLConnection.responseCode
        LogPayHelper.e("HttpJYUtils", "get-resCode:$responseCode")

        try {
            // For status 400 and above, reading inputStream throws, so the catch turns error
            // responses into a null result.
            val inputStream = httpURLConnection.inputStream ?: return resultStr
            inputStream.use { input ->
                ByteArrayOutputStream().use { output ->
                    input.copyTo(output)
                    resultStr = output.toString()
                }
            }
        } catch (e: Exception) {
        }
        return resultStr
    }

    fun netPost(urlPath: String, params: MutableMap<String, String> = mutableMapOf(), paramIsJson: Boolean = false): String? {
        var resultStr: String? = null
        params.putAll(mComMap)
        val urlNew = "$BASE_URL$urlPath"
        LogPayHelper.e("HttpJYUtils", "url:$urlNew")
        // paramIsJson chooses both this header and, below, whether the body is form-encoded or
        // JSON.
        val contentType = if (paramIsJson) "application/json" else "application/x-www-form-urlencoded"

        val mURL = URL(urlNew)
        val httpURLConnection = mURL.openConnection() as HttpURLConnection
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.connectTimeout = 15 * 1000 //连接超时
        httpURLConnection.readTimeout = 60 * 1000 //读数据超时
        httpURLConnection.doOutput = true
        httpURLConnection.doInput = true
        mComHeaderMap["Content-Type"] = contentType
        mComHeaderMap.entries.forEach {
            httpURLConnection.setRequestProperty(it.key, it.value)
        }
        val sb = StringBuilder()
        var sbStr = ""
        if (!paramIsJson) {
            params.entries.forEach {
                try {
                    sb.append(it.key)
                            .append("=")
                            .append(URLEncoder.encode(it.value, "UTF-8"))
                            .append("&")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
            if (sb.isNotEmpty()) {
                sb.delete(sb.length - 1, sb.length) // 最后如果有&则去掉
            }
            sbStr = sb.toString()
        } else {
            // E.g. a map {a=1} becomes the body {"a":"1"}.
            sbStr = params.toJSONString()
        }
        LogPayHelper.e("HttpJYUtils", sbStr)
        val outputStream = httpURLConnection.outputStream
        // The body is written as UTF-8, Kotlin's default for toByteArray, and use closes the
        // stream before the response is read.
        outputStream.use { it.write(sbStr.toByteArray()) }
        LogPayHelper.e("HttpJYUtils", "post-resCode:${httpURLConnection.responseCode}")

        try {
            val inputStream = httpURLConnection.inputStream ?: return resultStr
            inputStream.use { input ->
                ByteArrayOutputStream().use { output ->
                    input.copyTo(output)
                    resultStr = output.toString()
                }
            }
        } catch (e: Exception) {
        }
        return resultStr
    }

    /**
     * Member extension, usable only where HttpJYUtils is in scope; every value is written as a
     * JSON string, so numbers stay quoted.
     */
    fun MutableMap<String, String>.toJSONString(): String {
        val iMax = this.size - 1
        if (iMax == -1)
            return "{}"

        val b = StringBuilder()
        b.append('{')
        for (i in this.entries.indices) {
            val it = this.entries.elementAt(i)
            // 转义反斜杠和双引号，保证生成合法的JSON
            val key = it.key.replace("\\", "\\\\").replace("\"", "\\\"")
            val value = it.value.replace("\\", "\\\\").replace("\"", "\\\"")
            b.append("\"").append(key).append("\"").append(':').append("\"").append(value).append("\"")
            // The last entry closes the brace and returns; earlier entries get a comma and space,
            // e.g. {"a":"1", "b":"2"}.
            if (i == iMax)
                return b.append('}').toString()
            b.append(',').append(' ')
        }
        return b.toString()
    }
}
