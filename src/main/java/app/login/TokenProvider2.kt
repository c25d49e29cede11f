/*
 * Returns the token value held in the shared login params.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object TokenProvider2 : Function0<Any?> {
    override fun invoke(): Any? = PhoneLoginHelper.params.tk
}
