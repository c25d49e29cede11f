/*
 * Handles the one-key login SDK's token results for an activity. One success code marks the
 * authorization page as shown and sets OneKeyLoginManager's loginInProgress flag. Another stores
 * the token and sends it to the server, and OneKeyLoginResultHandler or NetErrorLoginFallback
 * handles the outcome. Failures close the loading dialog and report to PhoneLoginHelper's
 * callback, with the choice of callback depending on that flag. Most failures then open the SMS
 * login page. All shared state lives in OneKeyLoginManager and PhoneLoginHelper.
 */
package app.login

import android.app.Activity
import com.callaren.phonelogin.OneKeyLoginManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

class OneKeyTokenListener(private val activity: Activity) : TokenResultListener {
    override fun onTokenFailed(response: String) {
        PhoneLoginLog.logError("PhoneLoginHelper","onTokenFailed：$response")
        // Falls back to the built-in loading dialog when no loading callback is set.
        if (PhoneLoginHelper.mLoadDialogCallback?.dismissLoadDialog() == null) {
            OneKeyLoginManager.loadingDialog?.dismiss()
            OneKeyLoginManager.loadingDialog = null
        }
        // Hides the SDK's loading indicator on the authorization page before any failure is
        // reported.
        OneKeyLoginManager.authHelper?.hideLoginLoading()
        try {
            val data = TokenRet.fromJson(response)
            // Code 700000 only reports onUserClose. Any other code, or a missing code, reports a
            // failure and opens the SMS login page.
            if ("700000" != data?.code) {
                // loginInProgress is set once the page has been shown. Failures after that go to
                // onLoginFail, earlier ones go to onOneKeyLoginPageFail, and a missing code
                // becomes "-2".
                if (OneKeyLoginManager.loginInProgress) {
                    if (PhoneLoginHelper.mPlCallback != null) {
                        PhoneLoginHelper.mPlCallback!!.onLoginFail(
                            "one_key_login",
                            data?.code ?: "-2",
                            data?.code ?: "-2",
                            data?.msg ?: ""
                        )
                    }
                } else {
                    if (PhoneLoginHelper.mPlCallback != null) PhoneLoginHelper.mPlCallback!!.onOneKeyLoginPageFail(
                        data?.code ?: "-2",
                        data?.msg ?: ""
                    )
                }
                PlNoteLoginActivity.startActivity(
                    activity,
                    OneKeyLoginManager.protocolChecked,
                    "dire_open"
                )
            } else {
                if (PhoneLoginHelper.mPlCallback != null) {
                    PhoneLoginHelper.mPlCallback!!.onUserClose("one_key_login")
                }
            }
        } catch (e: Exception) {
            // A response that cannot be parsed still opens the SMS login page, but no callback is
            // told.
            e.printStackTrace()
            PhoneLoginLog.logError("PhoneLoginHelper","onTokenFailed catch Exception：${e.message}")
            PlNoteLoginActivity.startActivity(
                activity,
                OneKeyLoginManager.protocolChecked,
                "dire_open"
            )
        }
        // Runs after every failure path, the catch included. It clears the flag, closes the
        // authorization page and detaches this listener.
        OneKeyLoginManager.loginInProgress = false
        OneKeyLoginManager.authHelper?.quitLoginPage()
        OneKeyLoginManager.authHelper?.setAuthListener(null)
    }

    override fun onTokenSuccess(response: String) {
        // Falls back to the built-in loading dialog when no loading callback is set.
        if (PhoneLoginHelper.mLoadDialogCallback?.dismissLoadDialog() == null) {
            OneKeyLoginManager.loadingDialog?.dismiss()
            OneKeyLoginManager.loadingDialog = null
        }
        try {
            val data = TokenRet.fromJson(
                response
            )
            // Codes 600001 and 600000 are checked independently, and any other code is ignored.
            if ("600001" == data.code) {
                if (PhoneLoginHelper.mPlCallback != null) {
                    PhoneLoginHelper.mPlCallback!!.onOneKeyLoginPageShow()
                }
                PhoneLoginLog.logInfo("唤起授权页成功：$response")
                // onTokenFailed reads this flag to choose which failure callback to fire.
                OneKeyLoginManager.loginInProgress = true

            }
            if ("600000" == data.code) {
                PhoneLoginLog.logInfo("获取token成功")
                // The token is kept in OneKeyLoginManager and sent as the request's accessToken.
                OneKeyLoginManager.authSdkKey = data.token
                val request = OneKeyLoginRequestBean().apply {
                    accessToken = OneKeyLoginManager.authSdkKey
                }
                // With no Retrofit instance, no request is made and neither handler runs.
                PhoneLoginHelper.mRetrofit
                    ?.create(api::class.java)
                    ?.let { apiService ->
                        MainScope().launchRequest(Dispatchers.Main) {
                            onRequest = { apiService.oneKeyLoginCoroutine(request) }
                            onSuccess = OneKeyLoginResultHandler(activity)
                            onError = NetErrorLoginFallback(activity)
                        }
                    }

                PhoneLoginLog.logDebug("PhoneLoginHelper","token = ***")

                // The listener is detached only once the token arrives. After the page-shown code
                // it stays attached for the later token result.
                OneKeyLoginManager.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            PhoneLoginLog.logError("PhoneLoginHelper","onTokenSuccess catch Exception${e.message}")
            e.printStackTrace()
            // A parse error opens the SMS login page, and the authorization page is not closed
            // here.
            PlNoteLoginActivity.startActivity(
                activity,
                OneKeyLoginManager.protocolChecked,
                "dire_open"
            )
        }
    }
}
