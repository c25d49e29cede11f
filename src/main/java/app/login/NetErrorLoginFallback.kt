/*
 * Handles a failed one-key login request. It reports net_err to the login callback if one is set,
 * opens the SMS login page with the current protocol state, and then closes the one-key page.
 */
package app.login

import android.app.Activity
import com.callaren.phonelogin.OneKeyLoginManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity

class NetErrorLoginFallback(private val activity: Activity): (Throwable) -> Unit{
    override fun invoke(error: Throwable) {
        if (PhoneLoginHelper.mPlCallback != null) {
            PhoneLoginHelper.mPlCallback!!.onLoginFail(
                "one_key_login",
                "-1",
                "-1",
                "net_err"
            )
        }
        PhoneLoginLog.logInfo("失败 = ${error.message} ")
        PlNoteLoginActivity.startActivity(
            activity,
            OneKeyLoginManager.protocolChecked,
            "dire_open"
        )
        // Runs after the SMS page is started; a missing authHelper skips it.
        OneKeyLoginManager.authHelper?.quitLoginPage()
    }
}
