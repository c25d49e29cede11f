/*
 * Default-colored link span that opens the login dialog's user protocol URL through
 * WebClientActivity, titled with the user protocol string.
 */
package app.sub

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.web.WebClientActivity

class UserProtocolSpan(
    private val dialog: LoginAlterDialog,
) : BaseLinkSpan() {

    override fun onClick(view: View) {
        WebClientActivity.launch(dialog.context, dialog.userProtocolUrl, dialog.context.getString(R.string.str_user_protocol))
    }
}
