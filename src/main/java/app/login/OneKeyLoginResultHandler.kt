/*
 * Handles a one-key login result. A message code of 200 reports success to the shared callback and
 * calls quitLoginPage. Any other outcome reports a failure, opens the note-code login activity
 * when an activity is available, and then also calls quitLoginPage.
 */
package app.login

import android.app.Activity
import android.content.Intent
import com.callaren.phonelogin.OneKeyLoginManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.PlNoteLoginActivity

internal class OneKeyLoginResultHandler(private val activity: Activity?) : (OneKeyLoginResultBean?) -> Unit {
    override fun invoke(it: OneKeyLoginResultBean?) {
        PhoneLoginLog.logInfo("成功 = $it} ")
        // A null result, a null message or a null code all leave this false, so each of them takes
        // the failure path.
        var isSuccess = false

        it?.message?.code?.let { code ->
            if (code == 200) {
                isSuccess = true
            }
        }

        if (isSuccess) {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess and refresh")
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
            OneKeyLoginManager.authHelper?.quitLoginPage()
        } else {
            // A present message passes its code and messageInfo as strings; a missing one is
            // reported as a network error with "-1" codes.
            val message = it?.message
            if (message != null) {
                PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail $message")
                PhoneLoginHelper.mPlCallback?.onLoginFail(
                    "one_key_login",
                    message.code.toString(),
                    message.messageInfo.toString(),
                    ""
                )
            } else {
                PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail NET_ERR_CODE")
                PhoneLoginHelper.mPlCallback?.onLoginFail(
                    "one_key_login",
                    "-1",
                    "-1",
                    "net_err"
                )
            }

            // With a null activity no fallback page opens; the extras carry whether the protocol
            // was checked and how the page was opened.
            activity?.let {
                val intent = Intent(it, PlNoteLoginActivity::class.java)
                intent.putExtra("is_show_ali_login", OneKeyLoginManager.protocolChecked)
                intent.putExtra("open_type", "dire_open")
                it.startActivity(intent)
            }
            // The one-key page is closed on failure as well, after the fallback activity has been
            // started.
            OneKeyLoginManager.authHelper?.quitLoginPage()
        }
    }
}
