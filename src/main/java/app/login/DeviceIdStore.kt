/*
 * Base for classes that keep a device identifier in the private preferences file
 * sp_phone_login_device_uuid of PhoneLoginHelper.application. prefs is fetched when an instance is
 * constructed, so the application must already be available by then.
 */
package app.login

import android.content.Context
import android.content.SharedPreferences
import com.callaren.phonelogin.PhoneLoginHelper

abstract class DeviceIdStore {
    @JvmField
    val prefs: SharedPreferences = getDevicePrefs()

    fun saveUdid(value: String?) {
        // apply writes asynchronously; a null value removes key_udid instead of storing it.
        prefs.edit().putString("key_udid", value).apply()
    }

    companion object {
        @JvmStatic
        fun getDevicePrefs(): SharedPreferences {
            return PhoneLoginHelper.application
                .getSharedPreferences("sp_phone_login_device_uuid", Context.MODE_PRIVATE)
        }
    }
}
