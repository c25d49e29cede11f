/*
 * Supplies the Android release version string from Build.VERSION.RELEASE.
 */
package app.login

import android.os.Build

object OsVersionProvider : Function0<String> {
    override fun invoke(): String = Build.VERSION.RELEASE
}
