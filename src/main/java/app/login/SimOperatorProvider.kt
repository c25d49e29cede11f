/*
 * Returns the SIM operator code from the telephony service, or "0" when reading it throws.
 */
package app.login

import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

object SimOperatorProvider : Function0<Any?> {
    override fun invoke(): String = run {
        // initializes the shared monitor instance before reading the operator
        NetworkStateMonitor.instanceHolder.value
        // "phone" is the telephony system service name, so the cast matches what that service
        // returns.
        val telephonyManager = PhoneLoginHelper.application.getSystemService("phone") as TelephonyManager
        // Any exception from the read yields "0" instead of propagating.
        try {
            telephonyManager.simOperator
        } catch (e: Exception) {
            "0"
        }
    }
}
