package app.login

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class ProtocolSpan(
    textColor: Int,
    private val phoneInputFrag: PlPhoneInputFrag,
    private val name: String,
    private val url: String?
) : ColorClickSpan(textColor) {

    /**
     * Opens the user agreement page. Exceptions are swallowed so a failed click cannot crash.
     */
    override fun onClick(widget: View) {
        try {
            phoneInputFrag.clickProtocol(name, url)
        } catch (e: Exception) {
            // do nothing
        }
    }
}
