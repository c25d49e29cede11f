/*
 * Link span for the login screen's user agreement text; a tap runs the activity's clickProtocol.
 */
package app.sub

import android.view.View
import com.almefen.translate.business.login.AliLoginActivity

/**
 *
 * 用户协议
 *
 */
class LoginProtocolClickListener(private val activity: AliLoginActivity, color: Int) : BaseLinkSpan(color) {
    override fun onClick(widget: View) {
        activity.clickProtocol()
    }
}
