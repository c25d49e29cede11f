/*
 * Gets an auth string from the "user/aliAuth" endpoint on the IO dispatcher, then passes it to the
 * Alipay SDK's AuthTask.authV2, also on IO. It reports through the callback on the main scope.
 * onNetFinish fires once the request ends, whatever its outcome, before any success or failure. A
 * new login call cancels the job still running from the previous call.
 */
package com.jy.login.ali

import android.app.Activity
import com.alipay.sdk.app.AuthTask
import com.jy.login.bean.AuthResult
import com.jy.login.listener.SimpleLoginCallback
import com.jy.pay.log.LogPayHelper
import com.jy.pay.net.HttpJYUtils
import com.jy.pay.utils.JsonParseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AliLoginManager {
    private val mMainScope = MainScope()
    private var mJob: Job? = null

    fun login(act: Activity, callback: SimpleLoginCallback) {
        // The earlier coroutine is cancelled, so it stops at its next suspension point, and only
        // the latest call's flow runs on to its callbacks.
        if (mJob != null) {
            mJob!!.cancel()
        }
        mJob = mMainScope.launch {
            val authBackStr = withContext(Dispatchers.IO) {
                var value: String? = null
                // Any exception becomes null, which takes the same "server error" path as a null
                // response.
                try {
                     value = HttpJYUtils.netGet("user/aliAuth")
                } catch (e: Exception) {

                }
                value
            }
            LogPayHelper.e("ali_login", "ali-login-value:" + authBackStr)
            // This runs before the response is checked, on every path, so LoginManager's guard is
            // cleared before authV2 starts.
            callback.onNetFinish()
            if (authBackStr != null) {
                val appBackRes = JsonParseHelper.fromJsonObject(authBackStr, String::class.java)
                if (appBackRes.isSuccessful) {
                    // The result is asserted non-null whenever isSuccessful is true.
                    parseLogin(act, appBackRes.result!!, callback)
                } else {
                    LogPayHelper.e("ali_login", "ali-login-fail:response code no 200")
                    callback.onLoginFail("5", "PRE_LOGIN_FAIL")
                }
            } else {
                LogPayHelper.e("ali_login", "ali-login-fail:server error")
                callback.onLoginFail("5", "PRE_LOGIN_FAIL")
            }
        }
    }

    private suspend fun parseLogin(act: Activity, authInfo: String, callback: SimpleLoginCallback) {
        val authTask = AuthTask(act)
        // authV2 blocks until the Alipay flow returns, so it runs off the main thread.
        val authRes = withContext(Dispatchers.IO) {
            authTask.authV2(authInfo, true)
        }
        val aliAuthRes = AuthResult(authRes, true)
        LogPayHelper.e(
            "ali_login", "ali-result-status:"
                    + aliAuthRes.resultStatus
        )
        // 判断resultStatus 为“9000”且result_code 为“200”
        if (aliAuthRes.resultStatus == "9000") {
            if (aliAuthRes.resultCode == "200") {
                LogPayHelper.e("ali_login", "ali-auth-code:${aliAuthRes.authCode}")
                callback.onLoginSuc(aliAuthRes.authCode)
            } else {
                LogPayHelper.e("ali_login", "ali-result-code:${aliAuthRes.resultCode}")
                // Both code and info receive resultStatus: a status of "9000" with resultCode
                // "400" reports ("9000", "9000").
                callback.onLoginFail(aliAuthRes.resultStatus, aliAuthRes.resultStatus)
            }
        } else {
            // 其他状态值则为授权失败
            callback.onLoginFail(aliAuthRes.resultStatus, aliAuthRes.resultStatus)
        }
    }


}
