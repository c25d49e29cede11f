/*
 * A clickable span for the privacy link in an agreement dialog. On click it opens
 * PhoneLoginWebClientActivity with the privacy protocol URL and a title taken from a shared
 * reference.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

class PrivacyLinkClickListener(
    color: Int,
    private val host: AgreementDialog,
    private val titleRef: Ref.ObjectRef<String>,
    text: String?
) : ColorClickSpan(color) {

    override fun onClick(view: View) {
        try {
            // The title is read at click time, so later changes to the reference apply. A null
            // value throws, the empty catch swallows it, and nothing opens.
            val title = titleRef.element!!
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
            bundle.putString("title", title)
            val context = host.context
            val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
