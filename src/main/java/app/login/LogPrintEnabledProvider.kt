/*
 * Reports whether log printing is on; PhoneLoginLog reads it lazily, only once.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object LogPrintEnabledProvider : Function0<Boolean> {
    override fun invoke(): Boolean = PhoneLoginHelper.isLogPrint
}
