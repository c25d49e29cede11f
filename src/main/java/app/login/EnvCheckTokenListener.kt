/*
 * Receives the result of the environment check made at start-up. A failure is only logged. A
 * success is parsed, and code "600024" starts a preload of the login page in an IO coroutine, with
 * PreLoginResultHandler taking its result.
 */
package app.login

import com.callaren.phonelogin.OneKeyLoginManager
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class EnvCheckTokenListener : TokenResultListener {
    override fun onTokenFailed(msg: String) {
        PhoneLoginLog.logError("PhoneLoginHelper","初始化时检查环境失败 checkEnvAvailable false：$msg")
    }

    override fun onTokenSuccess(msg: String) {
        try {
            PhoneLoginLog.logInfo("初始化时检查环境成功 checkEnvAvailable true：$msg")
            // A response that cannot be parsed lands in the catch below; only a stack trace is
            // printed.
            val data = TokenRet.fromJson(msg)
            if ("600024" == data.code) {
                // Preloads the authorization page in the background.
                MainScope().launch(Dispatchers.IO) {
                    OneKeyLoginManager.authHelper!!
                        .accelerateLoginPage(5000, PreLoginResultHandler())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
