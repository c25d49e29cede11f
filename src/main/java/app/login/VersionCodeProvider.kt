/*
 * Returns the version code held in the shared login params.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object VersionCodeProvider : Function0<Any?> {
    override fun invoke(): Any? = PhoneLoginHelper.params.versionCode
}
