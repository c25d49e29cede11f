/*
 * Drives WeChat login and VIP checks: an auth code from a SendAuth response is exchanged with the
 * server for a UserInfo, then the VIP state is queried and the outcome is reported to the single
 * pending loginCallback. A user already marked VIP first gets the new WeChat openId bound to the
 * stored account, and the earlier profile is restored if that bind fails. Each terminal path
 * (success, login error, bind error) logs a login event and then nulls loginCallback, so it fires
 * at most once per login. The WeChat API handle is created and registered once, when the object is
 * first touched.
 */
package com.go.purchase.login.api

import android.content.Intent
import com.go.purchase.LoginCallback
import com.go.purchase.PurchaseMgr
import com.go.purchase.QueryCallback
import com.go.purchase.bean.CheckInfo
import com.go.purchase.bean.PrePayInfo
import com.go.purchase.bean.UserInfo
import com.go.purchase.billing.PurchaseParams
import com.go.purchase.response.ApiResponse
import com.go.purchase.login.WeChatBinder
import com.go.purchase.network.NetworkRepository
import com.go.purchase.network.ResultCallback
import com.go.purchase.session.UserManager2
import com.go.purchase.util.UserStorage
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object LoginManager  {
    var purchaseParams: PurchaseParams? = null
    private  lateinit var wxApi:IWXAPI
    /**
     * Runs on first access to LoginManager, so PurchaseMgr.app and mAppInfo must already be set;
     * sendReq and handleIntent below go through this one registered handle.
     */
    init {
        wxApi= WXAPIFactory.createWXAPI(
            PurchaseMgr.app,
            PurchaseMgr.mAppInfo.weChatAppId,
            false
        ).apply {
            registerApp(PurchaseMgr.mAppInfo.weChatAppId)
        }
    }

    /**
     * Function object given a prepay result; it copies each server-provided field into a PayReq
     * one to one and sends it through the shared wxApi.
     */
    class PayRequestSender(private val params: PurchaseParams) :
        (PrePayInfo?) -> Unit {
        override operator fun invoke(payInfo: PrePayInfo?) {
            if (payInfo == null) {
                throw NullPointerException()
            }
            val payRequest = createPayRequest(payInfo)
            wxApi.sendReq(payRequest)
        }
        private fun createPayRequest(payInfo: PrePayInfo): PayReq {
            val request = PayReq()
            request.appId = payInfo.appid
            request.prepayId = payInfo.prepayid
            request.timeStamp = payInfo.timestamp
            request.partnerId = payInfo.partnerid
            request.packageValue = payInfo.pkg
            request.nonceStr = payInfo.noncestr
            request.sign = payInfo.sign
            return request
        }
    }

   /**
    * End of a successful login: logs state=success, then invokes and clears loginCallback so a
    * later event cannot fire it again.
    */
   fun reportLoginSuccess(){
        PurchaseMgr.getReporter().reportMap("login", mapOf("state" to "success"))
       loginCallback?.onSuccess()
       loginCallback=null
    }


    /**
     * Passes an intent that WeChat delivered back to the app to the SDK, which dispatches the
     * parsed request or response to handler.
     */
    fun handleIntent(intent: Intent,handler: IWXAPIEventHandler){
        wxApi.handleIntent(intent, handler)
    }
    /**
     * errCode 0 means code holds an auth code that the server exchanges for the user; any other
     * errCode is reported as error_<errCode> without a network call.
     */
    fun onAuthResp(authResp: SendAuth.Resp){
            val code = authResp.errCode
            if (code == 0) {
                // 授权成功
                val authCode = authResp.code
                // 在这里处理获取到的授权码
                NetworkRepository.loginByCode(authCode, LoginResultCallback())
            } else {
                reportLoginError(code)
            }
    }
    /**
     * On errCode 0 the VIP status of the stored openId is fetched again, which also refreshes
     * UserManager2 through CheckVipCallback.
     */
    fun onPayResp(payResp: PayResp) {
        when (payResp.errCode) {
            0 -> {
                val openId = UserManager2.getOpenId()
                checkVip(openId, ThrowingBindListener())
            }
            else -> {
                purchaseParams!!
                throw NullPointerException()
            }
        }
    }
    class ThrowingBindListener : ResultListener {
        override fun onSuccess() {
            purchaseParams!!
            throw NullPointerException()
        }

        override fun onFail(code: Int) {
            purchaseParams!!
            throw NullPointerException()
        }

    }

    /**
     * Single pending caller for the current login; a second login started before the first ends
     * replaces it, and only the latest receives the outcome.
     */
    var loginCallback: LoginCallback? = null

    /**
     * Writes the server's CheckInfo into UserManager2 before notifying the listener, so a listener
     * reading isVip() sees the fresh value.
     */
    private class CheckVipCallback(private val listener: ResultListener) : ResultCallback<ApiResponse<CheckInfo>> {
        override fun onSuccess(result: ApiResponse<CheckInfo>) {
            UserManager2.updateFromCheckInfo(result.data)
            listener.onSuccess()
        }

        override fun onError(code: Int) {
            listener.onFail(code)
        }
    }

    /**
     * Branches on the VIP flag held before this login: a non-VIP user simply takes the returned
     * openId and profile, while a VIP user has the stored openId bound to the new WeChat openId;
     * both paths end in queryVip and a success report.
     */
    private class LoginResultCallback : ResultCallback<ApiResponse<UserInfo>> {
        override fun onSuccess(result: ApiResponse<UserInfo>) {
            if (!UserManager2.isVip()) {
                UserStorage.Prefs.saveOpenId(result.data.openId)
                UserManager2.persistUserInfo(result.data)
                queryVip(result.data.openId, LoginSuccessQuery())
            } else {
                // Snapshot taken before persistUserInfo overwrites the profile, so
                // LoginBindListener can restore it if the bind fails; getOpenId below still reads
                // the old id because prefs change only after a successful bind.
                val info: UserInfo = UserManager2.loadUser()
                UserManager2.persistUserInfo(result.data)
                WeChatBinder.bind(
                    UserStorage.Prefs.getOpenId(),
                    result.data.openId,
                    LoginBindListener(info, result)
                )
            }
        }

        override fun onError(code: Int) {
            reportLoginError(code)
        }

        /**
         * On bind failure it puts the earlier profile back and reports a bind error; on success it
         * runs the same VIP query as the non-VIP path.
         */
        private class LoginBindListener(
            private val info: UserInfo,
            private val result: ApiResponse<UserInfo>
        ) : WeChatBinder.BindListener2 {
            override fun onSuccess() {
                queryVip(result.data.openId, LoginSuccessQuery())
            }

            override fun onError(errorCode: Int) {
                UserManager2.updateUser(info)
                LoginManager.onError(errorCode)
            }
        }

    }

    /**
     * Logs state bind_error_<code>, e.g. bind_error_10001 after a network failure, and calls
     * onBindError rather than onFail.
     */
    fun onError(code: Int) {
        PurchaseMgr.getReporter().reportMap(
            "login", mapOf(
                "state" to "bind_error_" + code
            )
        )
        loginCallback?.onBindError()
        loginCallback = null
    }

    /**
     * Answers with UserManager2.isVip() on both success and failure, so a failed check yields
     * whatever VIP state was cached before it.
     */
    private class QueryCallbackAdapter(private val callback: QueryCallback?) : ResultListener {
        override fun onSuccess() {
            callback?.onResult(UserManager2.isVip())
        }

        override fun onFail(code: Int) {
            callback?.onResult(UserManager2.isVip())
        }
    }

    /**
     * Public entry that reduces the check to a plain VIP boolean for a QueryCallback.
     */
    fun queryVip(OpenId: String, callback: QueryCallback?) {
        checkVip(OpenId, QueryCallbackAdapter(callback))
    }
    /**
     * Hands a network result to listener only after CheckVipCallback has updated UserManager2.
     */
    fun checkVip(openId: String, listener: ResultListener) {
        NetworkRepository.checkVipStatus(openId,CheckVipCallback(listener))
    }

    /**
     * Logs state error_<code>, e.g. error_10002 when the server returned a user with an empty
     * openId, then fires and clears loginCallback.
     */
    fun reportLoginError(code: Int) {
        PurchaseMgr.getReporter().reportMap(
            "login", mapOf(
                "state" to "error_$code"
            )
        )
        loginCallback?.onFail(code)
        loginCallback = null
    }

    /**
     * Ignores the VIP result: login counts as successful once the VIP query has finished, whether
     * it succeeded or not.
     */
    private class LoginSuccessQuery : QueryCallback {
        override fun onResult(isVip: Boolean) {
            reportLoginSuccess()
        }
    }
}
