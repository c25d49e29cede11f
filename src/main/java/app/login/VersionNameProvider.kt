/*
 * Supplies the version name from PhoneLoginHelper's params on each invocation.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object VersionNameProvider : () -> String {
    override fun invoke(): String = PhoneLoginHelper.params.versionName
}
