/*
 * Returns the phone channel value held in the shared login params.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object PhoneChannelProvider : Function0<Any?> {
    override fun invoke(): Any? = PhoneLoginHelper.params.phoneChannel
}
