/*
 * Supplies the device brand from android.os.Build each time it is invoked.
 */
package app.login

object DeviceBrandProvider : () -> String {
    override fun invoke(): String = android.os.Build.BRAND
}
