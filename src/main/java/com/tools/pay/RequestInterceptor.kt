/*
 * An OkHttp interceptor that rebuilds each outgoing request with SDK headers and passes it on.
 * header replaces any header of the same name. The values are looked up on every request rather
 * than once.
 */
package com.tools.pay

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给每个请求带上公共头：设备 token、包名、版本、渠道、语言。
 */
internal class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = PaySdk.context
        val request = chain.request().newBuilder()
            .header("tk", PaySession.getDeviceToken2())
            .header("pkg", context.packageName)
            .header("appvn", PaySession.getAppVersion())
            .header("channel", AppInfoCache.getChannel(context))
            .header("lang", Locale.getDefault().language)
            .build()
        return chain.proceed(request)
    }
}
