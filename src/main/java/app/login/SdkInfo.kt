/*
 * Builds a device identifier from a type tag plus a hyphen-free UUID, keeps it in deviceId and
 * saves it through LazyHolder's saveUdid. getAndroidId passes the Settings.Secure Android ID to
 * generateId with tag "2", or uses tag "9" with no ID if reading it throws. A non-blank ID gives a
 * name-based UUID, so the same ID always gives the same result. getImei works only below SDK 29.
 */
package app.login

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper
import java.util.UUID

object SdkInfo {

    /**
     * 唯一标识
     */
    var deviceId: String = ""

    /**
     * 生成唯一标识
     */
    fun generateId(type: String, id: String): String {
        // Example: type "2" with a blank id gives "2" followed by 32 hex digits, and the digits
        // differ on every call.
        deviceId = if (id.isBlank()) {
            type + UUID.randomUUID().toString().replace("-", "")
        } else {
            type + UUID.nameUUIDFromBytes(id.toByteArray()).toString()
                .replace("-", "")
        }

        // 保存
        LazyHolder.lazyValue.value.saveUdid(deviceId)
        return deviceId
    }

    /**
     * 获取Android设备ID
     */
    fun getAndroidId(): String {
        try {
            val androidId = Settings.Secure.getString(
                PhoneLoginHelper.application.contentResolver, Settings.Secure.ANDROID_ID
            )
            // A value equal to this constant, or null, is passed on as an empty ID, so generateId
            // uses a random UUID instead.
            val ANDROID_DEFAULT_ID = "9774d56d682e549c"

            return generateId(
                "2", if (ANDROID_DEFAULT_ID == androidId || androidId == null) {
                    ""
                } else {
                    androidId
                }
            )
        } catch (e: Exception) {
            return generateId("9", "")
        }
    }

    @Deprecated("需要权限")
    fun getImei(): String {
        if (Build.VERSION.SDK_INT < 29) {
            try {
                val telephonyManager =
                    PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                // The method is found by reflection, so a missing method or a null result lands in
                // the empty-string fallback below.
                val method = telephonyManager.javaClass.getMethod("getImei")
                return method.invoke(telephonyManager) as String
            } catch (e: Exception) {
            }
        }
        return ""
    }
}
