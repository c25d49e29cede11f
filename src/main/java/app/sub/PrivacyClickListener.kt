package app.sub

import android.view.View
import com.base.subscribe.module.login.ALiLoginActivity

class PrivacyClickListener(private val activity: ALiLoginActivity, color: Int) : BaseLinkSpan(color) {
    /**
     * Opens the privacy policy through the login activity.
     */
    override fun onClick(widget: View) {
        activity.clickPrivacy()
    }
}
