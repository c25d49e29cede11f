/*
 * Provides the WeChat login and payment channel (payChannel 0) on the WeChat Open SDK. login
 * stores the listener and sends a SendAuth request. pay fetches prepay parameters from the server
 * in a coroutine, lazily creates the IWXAPI with the app id it receives, and sends a PayReq. The
 * SDK delivers results separately, so wxApi, payCallback and loginListener are kept in shared
 * mutable fields where the response handler can reach them.
 */
package com.tools.pay

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.entity.Sku
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.utils.Logger
import kotlinx.coroutines.launch

internal object WeChatPlatform : IPlatform {

    /**
     * Created once with the first app id seen by either login or pay; later calls reuse it even
     * when given a different app id.
     */
    var wxApi: IWXAPI? = null
    var payCallback: PayCallback? = null
    var loginListener: LoginCallback2? = null

    override val payChannel: Int = 0

    /**
     * This channel has no SKU setup, so fetchSkus has no effect here.
     */
    override suspend fun configureSkus(skus: List<Sku>) = Unit

    fun startAuth(appId: String) {
        if (appId.isEmpty()) {
            Logger.d("微信appId不能为空")
            // Each early error reports once through the listener and then clears it.
            loginListener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_wechat_param_fail))
            loginListener = null
            return
        }

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(PaySdk.context, appId, false).apply {
                registerApp(appId)
            }
        }

        // `!= true` also treats a null wxApi as not installed.
        if (wxApi?.isWXAppInstalled != true) {
            loginListener?.onError(-10, "", PaySdk.context.getString(R.string.pay_sdk_failed_not_install, PaySdk.getPayChannelAppName(0)))
            loginListener = null
            return
        }

        loginListener?.onStart()

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // WeChat echoes `state` back in the auth response, so the result can be matched to this
        // request.
        req.state = "pay_auth"
        wxApi?.sendReq(req)
    }

    override fun login(request: LoginRequest, listener: LoginListener?) {
        // Non-String data yields an empty app id, which ends in the -99 error.
        val appId = (request.data as? String) ?: ""
        loginListener = listener
        startAuth(appId)
    }

    override fun pay(request: PayRequest, callback: PayCallback): Unit {
        // With a ComponentActivity the fetch is cancelled when its lifecycle ends; other
        // activities get a new MainScope that nothing cancels.
        val scope = PaySession.scopeFor(request.activity)
        scope.launch {
            val wxReq = Request.fetchPayReq(request.sku.id, request.customData)
            // Reports -3 when the server returns no prepay data or no appId.
            if (wxReq == null || wxReq.appId.isNullOrEmpty()) {
                callback.onFail(-3)
                return@launch
            }

            if (wxApi == null) {
                val wechatAppId = wxReq.appId
                wxApi = WXAPIFactory.createWXAPI(PaySdk.context, wechatAppId, false).apply {
                    registerApp(wechatAppId)
                }
            }

            if (wxApi?.isWXAppInstalled != true) {
                callback.onFail(-10)
                return@launch
            }

            // Stored only after every check passes, so early failures report directly through
            // `callback`.
            payCallback = callback

            val weixinReq = PayReq().apply {
                appId = wxReq.appId
                partnerId = wxReq.partnerId
                prepayId = wxReq.prepayId
                packageValue = wxReq.packageValue
                nonceStr = wxReq.nonceStr
                timeStamp = wxReq.timeStamp
                sign = wxReq.sign
            }
            wxApi?.sendReq(weixinReq)
        }
    }
}
