/*
 * Logs the outcome of phone-number pre-fetching at error level for both success and failure;
 * neither outcome changes any state.
 */
package app.login

import com.mobile.auth.gatewayauth.PreLoginResultListener

internal class PreLoginResultHandler : PreLoginResultListener {
    override fun onTokenFailed(code: String, message: String) {
        PhoneLoginLog.logError("PhoneLoginHelper", "预取号失败(不影响之后正确取号)：, " + message)
    }

    override fun onTokenSuccess(message: String) {
        PhoneLoginLog.logError("PhoneLoginHelper", "预取号成功: $message")
    }
}
