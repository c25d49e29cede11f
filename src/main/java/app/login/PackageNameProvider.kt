/*
 * Returns the package name value held in the shared login params.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object PackageNameProvider : Function0<Any?> {
    override fun invoke(): Any? = PhoneLoginHelper.params.pkg
}
