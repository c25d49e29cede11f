package app.login

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app and device values to every login request, each from its provider.
 */
class HeaderInterceptor : Interceptor {
    /**
     * Header name paired with its value supplier; headers are set in this order.
     */
    private val providers: List<Pair<String, () -> Any?>> = listOf(
        "pkg" to PackageNameProvider,
        "versionCode" to VersionCodeProvider,
        "versionName" to VersionNameProvider,
        "channel" to PhoneChannelProvider,
        "tk" to TokenProvider2,
        "brand" to DeviceBrandProvider,
        "model" to DeviceModelProvider,
        "osVersion" to OsVersionProvider,
        "simOperator" to SimOperatorProvider,
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header replaces any same-named header already on the request. A value outside printable
        // ASCII leaves the header out rather than failing the call.
        for ((name, provider) in providers) {
            // A null value leaves the header off.
            val value = provider()?.toString() ?: continue
            // OkHttp takes ASCII header values only.
            if (value.all { it in ' '..'~' }) builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
