/*
 * Serves as the single entry point for a payment and subscription SDK. init stores the application
 * context and PayConfig, loads IPlatform singletons named in the manifest meta-data into
 * PlatformRegistry, and starts PaySession setup only when PrivacyGate reports acceptance. login
 * and pay look up a platform by channel code and hand the work to it; pay also shows a loading
 * indicator and turns failure codes into localized messages. User state comes from
 * PaySession.userState, with PrefStore as the fallback. The server queries build OkHttp requests
 * on Request.baseUrl() and suspend until a callback resumes them, so init must run before any
 * other member.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import com.base.subscribe.dialog.LoadDialog as LoadingDialog
import com.`fun`.openid.sdk.FunOpenIDSdk
import com.tools.pay.entity.ClickParam
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.FunctionalPlan
import com.tools.pay.entity.FunctionalPlanGroup
import com.tools.pay.entity.PayOrderStatus
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import com.tools.pay.utils.Logger
import com.verify.antifraud.AntiFraud
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The object keeps a Context for its whole lifetime; init assigns the application context to it.
 */
@SuppressLint("StaticFieldLeak")
object PaySdk {
    /**
     * Channel codes key PlatformRegistry.platforms and are matched against Sku.payChannel. The
     * codes are not contiguous, and PAY_CHANNEL_NONE has no platform, app name or package.
     */
    const val PAY_CHANNEL_NONE: Int = -1
    const val PAY_CHANNEL_WX: Int = 0
    const val PAY_CHANNEL_ALI: Int = 1
    const val PAY_CHANNEL_HUAWEI: Int = 5
    const val PAY_CHANNEL_HONOR: Int = 7

    const val SIGN_TYPE_SIGN_ONLY: Int = 0
    const val SIGN_TYPE_PAY: Int = 1

    /**
     * Result codes reach failure callbacks. pay's onFail gives -2, -3, -4 and -10 their own
     * messages, login reports an unknown channel as -99, and any other code gets the generic
     * failure text.
     */
    const val PAY_RESULT_SUCCESS: Int = 0
    const val PAY_RESULT_OTHER_ERROR: Int = -1
    const val PAY_RESULT_USER_CANCEL: Int = -2
    const val PAY_RESULT_ORDER_ERROR: Int = -3
    const val PAY_RESULT_NOT_SIGN: Int = -4
    const val PAY_RESULT_PARAM_ERROR: Int = -99
    const val PAY_RESULT_NOT_INSTALL = -10

    const val SKU_TYPE_DISPOSABLE: Int = 1
    const val SKU_TYPE_SUBSCRIBE: Int = 2
    const val SKU_TYPE_CONSUME: Int = 3
    const val REQUEST_CODE_PURCHASE: Int = 61001
    const val REQUEST_CODE_LOGIN: Int = 61002

    const val PAGE_USER_AGREEMENT = "user_agreement"
    const val PAGE_PRIVACY = "privacy"

    /**
     * This is the same MutableStateFlow instance as PaySession.userState, so a value emitted
     * through either name is seen by collectors of both.
     */
    val userFlow: MutableStateFlow<User?> = PaySession.userState

    /**
     * Returns the localized app name for the four known channels; any other code, including
     * PAY_CHANNEL_NONE, yields an empty string.
     */
    fun getPayChannelAppName(payChannel: Int): String {
        return when (payChannel) {
            PAY_CHANNEL_WX -> context.getString(R.string.pay_sdk_wx_app)
            PAY_CHANNEL_ALI -> context.getString(R.string.pay_sdk_alipay_app)
            PAY_CHANNEL_HUAWEI -> context.getString(R.string.pay_sdk_huawei_pay)
            PAY_CHANNEL_HONOR -> context.getString(R.string.pay_sdk_honor_pay)
            else -> ""
        }
    }


    /**
     * An id on the in-memory user wins. PrefStore.userId is used when there is no user or the
     * user's id is null.
     */
    val userId: String
        get() {
            val id = PaySession.userState.value?.id
            if (id != null) {
                return id
            }
            return PrefStore.userId
        }

    /**
     * Once a user object is in state, only a non-blank paymentThirdPlatformUserId counts as logged
     * in, whatever PrefStore says. For example, a user with an id but a blank third-party id gives
     * false. PrefStore.isLogin is read only while no user is held.
     */
    val isLogin: Boolean
        get() {
            val user = PaySession.userState.value
            if (user != null) {
                return !user.paymentThirdPlatformUserId.isNullOrBlank()
            }
            return PrefStore.isLogin
        }

    /**
     * The Elvis falls back to PrefStore.isVip whenever the chained value is null, which includes
     * the case where no user has been emitted yet.
     */
    val isVip: Boolean
        get() {
            return PaySession.userState.value?.isVip ?: PrefStore.isVip
        }

    /**
     * Reading this before init throws UninitializedPropertyAccessException; every localized
     * message in this object depends on it.
     */
    lateinit var context: Context

    lateinit var payConfig: PayConfig

    fun init(context: Context, payConfig: PayConfig, listener: InitListener? = null) {
        // Storing the application context means the object never pins a caller's Activity through
        // this field.
        PaySdk.context = context.applicationContext
        // Logging is switched on before platform registration, so the registration log below
        // honours the config.
        Logger.enable = payConfig.logEnable
        PaySdk.payConfig = payConfig

        // Platforms are registered through manifest meta-data entries whose value is "PAY_PLATFORM"
        try {
            // GET_META_DATA is required for applicationInfo.metaData to be filled in. A missing
            // package throws, and the outer catch absorbs it.
            val applicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData
            if (metaData != null) {
                // Each meta-data key whose value equals "PAY_PLATFORM" is treated as a fully
                // qualified class name.
                for (key in metaData.keySet()) {
                    if ("PAY_PLATFORM" == metaData[key]) {
                        try {
                            val cls = Class.forName(key)
                            // A Kotlin object exposes its singleton as the static INSTANCE field,
                            // hence get(null) with no receiver.
                            val field = cls.getField("INSTANCE").get(null)
                            if (field is IPlatform) {
                                // Classes that are not IPlatform are skipped. Two platforms with
                                // the same payChannel leave only the one iterated last.
                                PlatformRegistry.platforms[field.payChannel] = field
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.d("register platforms ${PlatformRegistry.platforms}")

        // Without privacy acceptance, session setup and anti-fraud are skipped for this call,
        // while push setup below still runs.
        if (PrivacyGate.isAccepted(context)) {
            // Session setup runs asynchronously in PaySession.scope, so init returns before it
            // finishes; the listener is handed to that setup.
            PaySession.scope.launch {
                PaySession.init(listener)
            }

            if (payConfig.initAntiFraud) {
                // Takes the Android id and deviceToken, which is read from PaySession at this
                // moment.
                AntiFraud.get_instance().init(context, FunOpenIDSdk.getAndroidId(context), deviceToken)
            }
        }

        // Push is initialised whenever pushConfig is set, independent of the privacy check.
        val pushConfig = payConfig.pushConfig
        if (pushConfig != null) {
            PayPush.init(
                context, pushConfig.appKey, pushConfig.messageSecret, pushConfig.pushMessageHandler
            )
        }
    }

    fun getWeChatAuthCode(wxAppId: String, listener: AuthCodeListener?) {
        // The listener is stored before startAuth so the auth result has somewhere to go; a later
        // call replaces it.
        WeChatPlatform.loginListener = listener
        WeChatPlatform.startAuth(wxAppId)
    }

    fun login(request: LoginRequest, payChannel: Int, listener: LoginListener?) {
        val platform = PlatformRegistry.platforms.get(payChannel)
        // An unregistered channel fails at once through the listener, if one is given, with
        // PAY_RESULT_PARAM_ERROR and an empty second argument.
        if (platform == null) {
            Logger.d("not support login, payChannel=$payChannel")
            listener?.onError(PAY_RESULT_PARAM_ERROR, "", context.getString(R.string.pay_sdk_not_support_login))
            return
        }
        platform.login(request, listener)
    }

    fun loginWeChat(wxAppId: String, listener: LoginListener?) {
        // 0 is PAY_CHANNEL_WX; the app id travels in LoginRequest.data.
        login(LoginRequest(data = wxAppId), 0, listener)
    }

    fun loginAlipay(activity: Activity, listener: LoginListener?) {
        // 1 is PAY_CHANNEL_ALI; this platform gets the Activity rather than data.
        login(LoginRequest(activity = activity), 1, listener)
    }

    fun openAlipaySettingPage() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("alipays://platformapi/startapp?appId=20000024")
            // NEW_TASK is needed because the stored context is the application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (_: Throwable) {
        }
    }

    fun isAppInstalled(payChannel: Int): Boolean {
        val packageName = when (payChannel) {
            PAY_CHANNEL_WX -> "com.tencent.mm"
            PAY_CHANNEL_ALI -> "com.eg.android.AlipayGphone"
            PAY_CHANNEL_HUAWEI -> "com.huawei.hwid"
            PAY_CHANNEL_HONOR -> "com.hihonor.id"
            else -> ""
        }

        // Unknown channels return false without querying the package manager.
        if (packageName.isEmpty()) {
            return false
        }

        return ChannelUtil.isInstalled(context, packageName)
    }

    fun reportClick(clickParam: ClickParam) {
        val request = okhttp3.Request.Builder()
            .url("https://events.example/api/v1/event")
            .post(GsonHolder.gson().toJson(clickParam).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // The call is asynchronous and its outcome goes only to ClickCallback; the caller gets no
        // result.
        Request.client().newCall(request).enqueue(ClickCallback())
    }

    suspend fun logout(): Boolean {
        var loggedOut = false
        // The network call runs on IO, and its result is copied out through the captured var.
        withContext(Dispatchers.IO) {
            loggedOut = Request.logoutRemote()
        }
        // The user is re-fetched only when the server confirms logout, so userFlow is left
        // untouched on failure.
        if (loggedOut) {
            queryUser()
        }
        return loggedOut
    }

    fun clearAll() {
        // commit writes synchronously. Only PrefStore is cleared, so a user still held in userFlow
        // keeps driving isLogin and isVip.
        PrefStore.preferences.edit().clear().commit()
    }

    suspend fun clearVip(): Boolean {
        val response: BaseResponse<Any?>? = suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder()
                .url("${Request.baseUrl()}/api/v1/vip/stop/time")
                .post(emptyMap<String, String>().toPostBody())
                .build()
            Request.client().newCall(request).enqueue(ApiCallback(continuation))
        }

        // True only for a non-null response whose message reports success; a null response gives
        // false.
        return response?.message?.isSuccess() == true
    }

    suspend fun queryUser(): User? = PaySession.fetchUserInfo()

    suspend fun querySkus(
        pkg: String? = null,
        loading: Boolean = false
    ): List<Sku>? {
        return PaySession.fetchSkus(pkg, loading)
    }

    /**
     * A null payChannel is passed through unchanged to Request.
     */
    suspend fun querySubscribeInfo(payChannel: Int? = null): SubscribeInfo? = Request.querySubscribeInfo(payChannel)

    suspend fun createSkuPayOrder(skuId: String, asAgent: Map<String, Any>? = null): CommonPayReq {
        return Request.createSkuPayOrder(skuId, asAgent)
    }

    /**
     * A single shared dialog, built on first showLoading and dropped by hideLoading, so the next
     * show builds one for the current Activity.
     */
    private var loadingDialog: LoadingDialog? = null

    fun pay(
        activity: Activity,
        sku: Sku,
        asAgent: Map<String, Any>? = null,
        success: ((sku: Sku) -> Unit)? = null,
        fail: ((sku: Sku, code: Int, message: String) -> Unit)? = null
    ) {
        Logger.d("pay $sku")
        // A missing platform fails before any loading is shown; onPayFailed still calls
        // hideLoading, which then finds nothing to dismiss.
        val platform = PlatformRegistry.platforms.get(sku.payChannel)
        if (platform == null) {
            Logger.d("not support pay channel ${sku.payChannel}")
            val message = context.getString(R.string.pay_sdk_not_support)
            onPayFailed(activity, sku, PAY_RESULT_OTHER_ERROR, message, fail)
            return
        }
        // Loading is shown before hand-off; both the success and the failure path hide it.
        showLoading(activity)
        platform.pay(
            PayRequest(activity = activity, sku = sku, customData = asAgent),
            object : PayCallback {
                override fun onSuccess() {
                    Reporter.onEvent("pay_suc")
                    // Emits a copy of the current user with freeOrder set to 1 at once; if no user
                    // is held, null is emitted. tryEmit on a MutableStateFlow always succeeds.
                    userFlow.tryEmit(
                        userFlow.value?.copy(freeOrder = 1)
                    )

                    hideLoading(activity)

                    // The optimistic value is then replaced by a server refresh on IO, in a scope
                    // tied to the Activity.
                    PaySession.scopeFor(activity).launch(Dispatchers.IO) {
                        queryUser()
                    }

                    success?.invoke(sku)
                }

                // Despite its name, payChannel here carries a result code and is compared against
                // the PAY_RESULT constants.
                override fun onFail(payChannel: Int, message: String?) {
                    // A non-null platform message always wins. Otherwise, code -2 with no message
                    // gives the user-cancel text, and -10 gives the not-installed text formatted
                    // with the sku's channel app name.
                    val tip = message ?: if (payChannel == PAY_RESULT_NOT_INSTALL) {
                        context.getString(R.string.pay_sdk_failed_not_install, getPayChannelAppName(sku.payChannel))
                    } else {
                        context.getString(
                            when (payChannel) {
                                PaySdk.PAY_RESULT_USER_CANCEL -> R.string.pay_sdk_failed_to_pay_user_cancel
                                PaySdk.PAY_RESULT_ORDER_ERROR -> R.string.pay_sdk_failed_to_pay_no_order
                                PaySdk.PAY_RESULT_NOT_SIGN -> R.string.pay_sdk_failed_to_sign
                                else -> R.string.pay_sdk_failed_to_pay
                            }
                        )
                    }
                    onPayFailed(activity, sku, payChannel, tip, fail)
                }
            }
        )
    }

    /**
     * Generic over T so that other flows can report failures the same way. A supplied fail
     * callback replaces the default dialog entirely, and the loading indicator is hidden either
     * way.
     */
    fun <T> onPayFailed(
        activity: Activity,
        t: T,
        code: Int,
        message: String,
        fail: ((sku: T, code: Int, message: String) -> Unit)? = null
    ) {
        Logger.d("pay onPayFailed $code $message")
        hideLoading(activity)
        if (fail != null) {
            fail.invoke(t, code, message)
            return
        }
        ConfirmDialog2(activity).withMessage(message).withButton(activity.getString(R.string.ok), null).show()
    }

    internal fun showLoading(activity: Activity) {
        // A uiBridge hook takes precedence. Otherwise one dialog is reused and shown only if it is
        // not already showing, so repeated calls do not stack dialogs.
        val showLoading = payConfig.uiBridge?.showLoading
        if (showLoading != null) {
            showLoading.invoke(activity)
        } else {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(activity)
            }
            if (loadingDialog?.isShowing != true) {
                loadingDialog?.show()
            }
        }
    }

    internal fun hideLoading(activity: Activity) {
        // The hook path leaves loadingDialog untouched; the default path dismisses the dialog and
        // clears the reference.
        val hideLoading = payConfig.uiBridge?.hideLoading
        if (hideLoading != null) {
            hideLoading.invoke(activity)
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    fun bindPayView(view: View, postfix: String? = null) {
        // A null postfix becomes "pay" before it is given to the touch listener.
        view.setOnTouchListener(PayTouchListener(postfix ?: "pay"))
    }

    val deviceToken: String
        get() {
            // Recomputed on every read rather than cached here.
            return PaySession.getDeviceToken2()
        }

    /**
     * A GET whose response is parsed by PkgConfigCallback, which also resumes the coroutine.
     */
    suspend fun queryPkgConfig(): PkgConfig? = suspendCancellableCoroutine { continuation ->
        val request = okhttp3.Request.Builder()
            .url("${Request.baseUrl()}/api/v1/sku/config")
            .get()
            .build()

        Request.client().newCall(request).enqueue(PkgConfigCallback(continuation))
    }

    /**
     * The order id is inserted directly as the last path segment.
     */
    suspend fun queryPayOrderStatus(orderId: String): PayOrderStatus? = suspendCancellableCoroutine { continuation ->
        val request = okhttp3.Request.Builder()
            .url("${Request.baseUrl()}/api/v1/sku/payment/$orderId")
            .get()
            .build()

        Request.client().newCall(request).enqueue(PayOrderStatusCallback(continuation))
    }

    /**
     * The same suspend-and-callback pattern, with a fixed path for the plan lookup.
     */
    suspend fun queryFunctionalPlan(): FunctionalPlan? = suspendCancellableCoroutine { continuation ->
        val request = okhttp3.Request.Builder()
            .url("${Request.baseUrl()}/api/v1/functional/find/code")
            .get()
            .build()

        Request.client().newCall(request).enqueue(FunctionalPlanCallback(continuation))
    }

    /**
     * As above, for the group variant of the plan lookup.
     */
    suspend fun queryFunctionalPlanGroup(): FunctionalPlanGroup? = suspendCancellableCoroutine { continuation ->
        val request = okhttp3.Request.Builder()
            .url("${Request.baseUrl()}/api/v1/functional/find/group/code")
            .get()
            .build()

        Request.client().newCall(request).enqueue(FunctionalPlanGroupCallback(continuation))
    }

    /**
     * The continuation is typed non-null, so SubscribeRecordCallback must resume it with a list,
     * not null.
     */
    suspend fun querySubscribeRecord(): List<SubscribeRecord> = suspendCancellableCoroutine { continuation ->
        val request = okhttp3.Request.Builder()
            .url("${Request.baseUrl()}/api/v1/user/subscribe/record")
            .get()
            .build()

        Request.client().newCall(request).enqueue(SubscribeRecordCallback(continuation))
    }

    /**
     * Queries without a channel. True only when renewalStatus is exactly 1; a null result or any
     * other status gives false.
     */
    suspend fun isOnSubscribe(): Boolean {
        val subscribeInfo = querySubscribeInfo()
        return subscribeInfo?.renewalStatus == 1
    }

    /**
     * @param payChannels   PAY_CHANNEL_ALI  PAY_CHANNEL_WX
     */
    fun openSubscribeInfoPage(context: Context, payChannels: IntArray = intArrayOf(PAY_CHANNEL_ALI)) {
        val intent = Intent(context, SubInfoActivity::class.java)
        // The channel array travels as the "channels" extra.
        intent.putExtra("channels", payChannels)
        // A non-Activity context cannot start an Activity in its own task, hence NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun openSubscribeRecordPage(context: Context) {
        SubRecordActivity.start(context)
    }

    /**
     * The channel goes in the query string and the POST body is empty; the raw response, possibly
     * null, is returned for the caller to inspect.
     */
    suspend fun cancelSubscribe(payChannel: Int = PAY_CHANNEL_ALI): BaseResponse<Boolean>? = suspendCancellableCoroutine { continuation ->
        val request = okhttp3.Request.Builder()
            .url("${Request.baseUrl()}/api/v1/sku/payment/unsubscribe?payChannel=$payChannel")
            .post(emptyMap<String, String>().toPostBody())
            .build()

        Request.client().newCall(request).enqueue(ApiCallback(continuation))
    }

    suspend fun addVipDay(vipId: String,orderId: String): Boolean {
        return Request.addVipDay(vipId,orderId)
    }

    /**
     * 退款
     */
    suspend fun refund(orderId: String, thirdPayChannel: Int): BaseResponse<String>? =
        suspendCancellableCoroutine { continuation ->
            val params = mapOf(
                "payOrderId" to orderId,
                "channel" to thirdPayChannel,
                "reason" to "用户主动退款",
                "refundOptions" to 2,
                "unsign" to true,
                "thirdAppId" to "",
                "complainEventId" to "",
                "feedbackCode" to "",
                "feedbackContent" to "",
                "source" to "",
            )
            // The body fixes refundOptions to 2, unsign to true and a constant reason, and sends
            // the other optional fields as empty strings; only the order id and channel vary.
            val request = okhttp3.Request.Builder()
                .url("${Request.baseUrl()}/api/v1/refund/refundAndFeedback")
                .post(params.toPostBody())
                .build()

            // ApiCallback resumes the coroutine with the parsed BaseResponse, or with null.
            Request.client().newCall(request).enqueue(ApiCallback(continuation))
        }
}
