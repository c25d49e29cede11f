/*
 * Click handler that opens PlNoteLoginActivity with open_type "one_login_open". It sets
 * is_show_ali_login to true only when config.loginType is 15, and it opens nothing when the
 * context is null.
 */
package app.login

import android.content.Context
import android.content.Intent
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.CustomInterface

class SwitchMsgListener(private val config: OneKeyLoginConfigurator) : CustomInterface {
    override fun onClick(context: Context?) {
        val isShowAliLogin = config.loginType == 15

        context?.run {
            val intent = Intent(context, PlNoteLoginActivity::class.java)
            intent.putExtra("is_show_ali_login", isShowAliLogin)
            intent.putExtra("open_type", "one_login_open")
            startActivity(intent)
        }
    }
}
