/*
 * Link span for the login screen's privacy text; a tap calls clickPrivacy.
 */
package app.sub

import android.view.View
import com.almefen.translate.business.login.AliLoginActivity

class PrivacyClickListener(private val activity: AliLoginActivity, color: Int) : BaseLinkSpan(color) {
    override fun onClick(widget: View) {
        activity.clickPrivacy()
    }
}
