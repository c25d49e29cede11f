package app.login

import com.callaren.phonelogin.OneKeyLoginManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends a phone number and SMS code and reports the outcome through the login callback.
 */
class VerifyCodeSubmitter(
    private val frag: PlVerifyInputFrag,
    private val phone: String,
    private val verifyCode: String
) {
    suspend fun submit() {
        // Every path reaches hideLoading, because request exceptions are caught and turned into a
        // null result, and a cancellation hides loading before it is passed on.
        frag.showLoading()
        val request = OneKeyLoginRequestBean().apply {
            phoneNumber = phone
            this.verifyCode = this@VerifyCodeSubmitter.verifyCode
        }

        PhoneLoginLog.logError("PhoneLoginHelper", "submitVerify:${request.phoneNumber}")

        // Any exception but cancellation, or a missing Retrofit instance, yields null and is later
        // reported as net_err.
        val result = try {
            PhoneLoginHelper.mRetrofit
                ?.create(api::class.java)
                ?.oneKeyLogin(PhoneLoginHelper.params.pkg, PhoneLoginHelper.params.tk, "android", 8, request)
        } catch (e: CancellationException) {
            frag.hideLoading()
            throw e
        } catch (e: Exception) {
            null
        }

        // The value -100 only appears in the log, because a missing message never reaches the when
        // block.
        val code = result?.message?.code ?: -100
        PhoneLoginLog.logError("PhoneLoginHelper","checkVerifyCode:$code")

        // Without a result message the request is treated as a network error.
        val handled = if (result?.message != null) {
            when (code) {
                200 -> {
                    PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")
                    // Closing the page is best effort; a detached fragment makes requireActivity
                    // throw, and that is ignored.
                    try {
                        OneKeyLoginManager.authHelper?.quitLoginPage()
                        frag.requireActivity().finish()
                    } catch (e: Exception) {
                    }
                    true
                }
                else -> {
                    PhoneLoginHelper.mPlCallback?.onLoginFail(
                        "sms_login",
                        "${result.message?.code}",
                        "${result.message?.messageInfo}",
                        ""
                    )
                    true
                }
            }
        } else {
            false
        }

        if (!handled) {
            PhoneLoginHelper.mPlCallback?.onLoginFail(
                "sms_login",
                "-1",
                "-1",
                "net_err"
            )
        }
        frag.hideLoading()
    }
}
