/*
 * Returns the "url" string extra from the activity's launching intent, or null when it is absent.
 */
package app.login

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebUrlProvider(private val activity: PhoneLoginWebClientActivity) : () -> String? {
    override fun invoke(): String? {
        return activity.intent.getStringExtra("url")
    }
}
