/*
 * Click span for the user-agreement link in AgreementDialog, which opens
 * PhoneLoginWebClientActivity with url and title extras.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

class UserAgreementSpan(
    color: Int,
    private val dialog: AgreementDialog,
    private val titleRef: Ref.ObjectRef<String>,
    url: String?
) : ColorClickSpan(color) {
    /**
     * The title is read from the shared holder at click time and the url from
     * PhoneLoginHelper.mProtocolParams; any exception while starting the activity is swallowed, so
     * the click then does nothing.
     */
    override fun onClick(widget: View) {
        try {
            val title = titleRef.element
            val bundle = Bundle().apply {
                putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
                putString("title", title)
            }
            val intent = Intent(dialog.context, PhoneLoginWebClientActivity::class.java).apply {
                putExtras(bundle)
            }
            dialog.context.startActivity(intent)
        } catch (_: Exception) {
        }
    }
}
