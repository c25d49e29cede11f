/*
 * Holds the payment session state shared across the process: a main-thread scope, a state flow of
 * the current user, and suspend helpers that turn OkHttp enqueue calls into coroutine results
 * through callback classes. fetchUserInfo publishes the user to userState and mirrors the id, VIP
 * and login flags into PrefStore. init wraps fetchUserInfo and reports success as `user != null`.
 * fetchSkus can hand a non-empty list to each registered platform. The device token and app
 * version are resolved lazily and cached, and configured values take precedence.
 */
package com.tools.pay

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.`fun`.openid.sdk.FunOpenIDSdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User
import com.tools.pay.net.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import dgb.io.TokenProvider

/**
 * 支付会话状态：缓存当前用户，并提供用户/商品数据拉取方法。
 */
internal object PaySession {

    val scope: CoroutineScope = MainScope()
    /**
     * tryEmit on a MutableStateFlow never fails. Collectors see only the latest value, and
     * emitting a user equal to the current one does not notify them.
     */
    val userState: MutableStateFlow<User?> = MutableStateFlow(null)

    /** 为 Activity 选择协程作用域：ComponentActivity 使用其 lifecycleScope，否则新建 MainScope。 */
    fun scopeFor(activity: Activity) = if (activity is ComponentActivity) activity.lifecycleScope else MainScope()

    /** 建立会话：拉取一次用户信息（首次请求时设备会先向服务端注册），结果交给监听。 */
    suspend fun init(listener: InitListener?) {
        val user = fetchUserInfo()
        listener?.onInitResult(user != null)
    }

    /** 获取用户信息；成功后更新用户状态与本地缓存。 */
    suspend fun fetchUserInfo(): User? {
        // Suspends until UserInfoCallback resumes `cont`; the request runs on OkHttp's dispatcher
        // threads.
        val userFromApi = suspendCancellableCoroutine<User?> { cont ->
            val url = Request.baseUrl() + "/api/v1/user/info"
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client().newCall(request).enqueue(UserInfoCallback(cont))
        }
        if (userFromApi != null) {
            userState.tryEmit(userFromApi)
            PrefStore.userId = userFromApi.id
            PrefStore.isVip = userFromApi.isVip
            // Login status comes only from the third-party user id; a null or blank id leaves
            // isLogin false.
            PrefStore.isLogin = !userFromApi.paymentThirdPlatformUserId.isNullOrBlank()
        } else {
            // On failure the user is cleared and VIP is revoked, but userId and isLogin keep their
            // previously cached values.
            userState.tryEmit(null)
            PrefStore.isVip = false
        }
        return userFromApi
    }

    /** 获取商品列表；可选按 page 查询，并在成功后交给各支付平台配置商品。 */
    suspend fun fetchSkus(page: String?, queryPlatforms: Boolean): List<Sku>? {
        // A null page adds no query; page "home" gives `.../skuAll?page=home`.
        val qp = if (page != null) "?page=$page" else ""
        val data = suspendCancellableCoroutine<List<Sku>?> { cont ->
            val url = Request.baseUrl() + "/api/v1/sku/skuAll$qp"
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client().newCall(request).enqueue(SkuCallback(cont))
        }
        if (queryPlatforms && !data.isNullOrEmpty()) {
            // Platforms are configured one after another, skipping null map entries, and only when
            // queryPlatforms is set and the list is non-empty.
            PlatformRegistry.platforms.values.filterNotNull().forEach { it.configureSkus(data) }
        }
        return data
    }

    /**
     * 设备 id，结果缓存本地，优先使用缓存值。
     */
    fun getDeviceToken2(): String {
        // Lookup order is the cached PrefStore value, then payConfig.deviceToken, then
        // TokenProvider.getTK. If getTK throws, a hash of the Android id joined with the package
        // name is used.
        val cachedToken = PrefStore.deviceToken
        if (!cachedToken.isNullOrBlank()) {
            return cachedToken
        }
        val configToken = PaySdk.payConfig.deviceToken
        val resolved = if (!configToken.isNullOrBlank()) {
            configToken
        } else {
            try {
                TokenProvider.getTK(PaySdk.context)
            } catch (e: Throwable) {
                Log.e("PaySdk", "baseLibrary getTK error $e")
                AppInfoCache.hash(FunOpenIDSdk.getAndroidId(PaySdk.context) + PaySdk.context.packageName)
            }
        }
        // The resolved value is cached even when null, and a null is returned as an empty string.
        // A blank cache makes the next call resolve again.
        PrefStore.deviceToken = resolved
        return resolved ?: ""
    }

    /** 获取应用版本名，优先使用配置值。 */
    fun getAppVersion(): String {
        val configured = PaySdk.payConfig.appVersionName
        if (!configured.isNullOrBlank()) return configured
        val context = PaySdk.context
        // The package lookup runs once. A failure stores an empty version, so later calls do not
        // retry it.
        if (AppInfoCache.appVersion == null && context != null) {
            runCatching {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                AppInfoCache.appVersion = pi.versionName
            }.onFailure {
                it.printStackTrace()
                AppInfoCache.appVersion = ""
            }
        }
        return AppInfoCache.appVersion ?: ""
    }
}
