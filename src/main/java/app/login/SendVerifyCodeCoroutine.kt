/*
 * Requests an SMS verification code for a phone number from the fragment, and reports the outcome
 * by toast and through PhoneLoginHelper.mPlCallback. A 200 reply navigates to the next
 * destination, carrying extra_phone. Other codes, and a missing reply or message, are reported as
 * failures. Loading shows for the whole call and is hidden before the function returns or rethrows
 * a cancellation.
 */
package app.login

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.coroutines.cancellation.CancellationException

/**
 * 发送验证码
 *
 * @param extra_phone 传给下一页面的手机号
 */
suspend fun PlPhoneInputFrag.sendVerifyCode(phone: String, extra_phone: String) {
    showLoading()
    val request = OneKeyLoginRequestBean().apply {
        phoneNumber = phone
    }
    // Any exception from the request other than cancellation leaves body null, so it takes the
    // same network-error path as an empty reply.
    var body: OneKeyLoginResultBean? = null
    PhoneLoginLog.logDebug("PhoneLoginHelper", "phone-get-verify:" + request.phoneNumber)
    try {
        // A null mRetrofit makes body null without throwing, so it reaches the same network-error
        // branch as a failed call.
        body = PhoneLoginHelper.mRetrofit?.create(api::class.java)?.getVerify(
            PhoneLoginHelper.params.pkg,
            PhoneLoginHelper.params.tk,
            "android",
            8,
            request
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops; loading is hidden first because the
        // final hideLoading is not reached.
        hideLoading()
        throw e
    } catch (e: java.lang.Exception) {
        body = null
    }
    // Only logged; -100 marks a reply without a body or message.
    val codeTemp = body?.message?.code ?: -100
    PhoneLoginLog.logDebug("PhoneLoginHelper", "phone-getVerifyResultCode:$codeTemp")
    // apply returns the message, so the run block below runs only when body or its message is
    // null.
    body?.message?.apply {
        when (code) {
            200 -> {
                // 获取验证码成功
                Toast.makeText(requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT)
                    .show()
                PhoneLoginHelper.mPlCallback?.onGetMsgAuthCodeSuc()
                try {
                    // A navigation failure is swallowed after success has already been reported by
                    // toast and callback.
                    findNavController().navigate(
                        R.id.pn_power_to_target_survey, (bundleOf(
                            "extra_phone" to extra_phone,
                        ))
                    )
                } catch (e: Exception) {
                }
            }
            else -> {
                // Every non-200 code is reported with messageInfo, or an empty string when that is
                // null, before the toast is chosen.
                PhoneLoginHelper.mPlCallback?.onGetMsgAuthCodeFail(
                    this.code.toString(),
                    this.messageInfo ?: "",
                    ""
                )
                if (code == 401) {
                    // Only a 401 with messageInfo H4002 gets the too-short-interval message; all
                    // other failures show the generic one.
                    if (messageInfo == "H4002") {
                        Toast.makeText(
                            requireContext(),
                            R.string.str_pl_verify_time_space_short_text,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            R.string.str_pl_verify_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.str_pl_verify_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    } ?: run {
        Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onGetMsgAuthCodeFail("-1", "-1", "net_err")
    }
    // The request's other exceptions are caught, so loading is hidden on every path that reaches
    // here; a cancellation hides it before it is passed on.
    hideLoading()
}
