package app.login

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * The privacy-policy link of the phone page; like ProtocolSpan, but opens the privacy page.
 */
class PrivacySpan(
    textColor: Int,
    private val phoneInputFrag: PlPhoneInputFrag,
    private val name: String,
    private val url: String?
) : ColorClickSpan(textColor) {

    override fun onClick(widget: View) {
        // Any exception from clickPrivacy is swallowed, so a tap on the link cannot crash the
        // page.
        try {
            phoneInputFrag.clickPrivacy(name, url)
        } catch (e: Exception) {
            // do nothing
        }
    }
}
