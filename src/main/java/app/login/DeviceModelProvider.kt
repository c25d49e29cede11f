/*
 * Supplies the device model name from Build.MODEL when invoked.
 */
package app.login

import android.os.Build

object DeviceModelProvider : Function0<String> {
    override fun invoke(): String = Build.MODEL
}
