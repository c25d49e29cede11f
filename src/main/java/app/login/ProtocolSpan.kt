package app.login

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ProtocolSpan(
    textColor: Int,
    private val phoneInputFrag: PlPhoneInputFrag,
    private val phoneRef: Ref.ObjectRef<String>,
    private val protocolType: String
) : ColorClickSpan(textColor) {

    /**
     * phoneRef is read at click time, so the current phone is used. Exceptions are swallowed so a
     * failed click cannot crash.
     */
    override fun onClick(widget: View) {
        try {
            phoneInputFrag.clickProtocol(phoneRef.element, protocolType)
        } catch (e: Exception) {
            // do nothing
        }
    }
}
