/*
 * Default-colored link span that opens the login dialog's privacy policy URL through
 * WebClientActivity, titled with the privacy policy string.
 */
package app.sub

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.web.WebClientActivity

class PrivacyPolicySpan(private val dialog: LoginAlterDialog) : BaseLinkSpan() {

    override fun onClick(view: View) {
        WebClientActivity.launch(dialog.context, dialog.privacyPolicyUrl, dialog.context.getString(R.string.str_privacy_policy))
    }
}
