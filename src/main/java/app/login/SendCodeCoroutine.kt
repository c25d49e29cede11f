package app.login

import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * Shows the loading state first and hides it at the end on every path, because request failures
 * are caught rather than thrown and a cancellation hides it before it is passed on.
 */
suspend fun PlVerifyInputFrag.sendCodeCoroutine(phone: String) {
    showLoading()
    val oneKeyLoginRequestBean = OneKeyLoginRequestBean()
    oneKeyLoginRequestBean.phoneNumber = phone
    PhoneLoginLog.logError("PhoneLoginHelper", "get-verify:" + oneKeyLoginRequestBean.phoneNumber)
    var result: OneKeyLoginResultBean? = null
    try {
        // If mRetrofit is null, no request is made and result stays null, which takes the
        // network-error branch.
        PhoneLoginHelper.mRetrofit?.create(api::class.java)?.let {
            result = it.getVerify(
                PhoneLoginHelper.params.pkg,
                PhoneLoginHelper.params.tk,
                "android",
                8,
                oneKeyLoginRequestBean
            )
        }
    } catch (e: CancellationException) {
        hideLoading()
        throw e
    } catch (e: Exception) {
        // a failed request leaves result null and is reported as a network error below
    }
    // Logs -100 when the reply has no code, covering both a failed request and a missing message.
    PhoneLoginLog.logError(
        "PhoneLoginHelper",
        "getVerifyResultCode:" + if (result?.message?.code != null) result!!.message!!.code else -100
    )
    // Only 200 counts as success; any other code is reported to the callback with its message
    // info.
    result?.message?.code?.let { code ->
        if (code == 200) {
            Toast.makeText(requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
            PhoneLoginHelper.mPlCallback?.onGetMsgAuthCodeSuc()
            startVerifyCountDown()
        } else {
            PhoneLoginHelper.mPlCallback?.onGetMsgAuthCodeFail(
                code.toString(),
                result?.message?.messageInfo?:"",
                ""
            )
            if (code == 401) {
                // A 401 whose message info equals "H4002" gets its own toast; other 401s get the
                // generic failure text.
                if (result?.message?.messageInfo == "H4002") {
                    Toast.makeText(requireContext(), R.string.str_pl_verify_time_space_short_text, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
            }
        }
    } ?: run {
        Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onGetMsgAuthCodeFail(
            "-1",
            "-1",
            "net_err"
        )
    }
    // Every other path reaches here, because request failures are swallowed above.
    hideLoading()
}
