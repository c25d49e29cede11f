/*
 * Typed properties over the private SharedPreferences file "pay_sdk". Each one reads with a
 * default and writes with apply, so a new value is visible in memory at once and reaches disk
 * later. saveRegisterToken ties three of them together.
 */
package com.tools.pay

import android.content.Context
import android.content.SharedPreferences
import app.secure.TokenStore

/**
 * SDK 本地缓存：用户 id、登录与会员标记、设备 token、通知开关、注册状态。
 */
internal object PrefStore {

    /**
     * Fetched through PaySdk.context on every access rather than held in a field.
     */
    val preferences: SharedPreferences
        get() = PaySdk.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)

    var userId: String
        get() = preferences.getString("user_id", "") ?: ""
        set(value) = preferences.edit().putString("user_id", value).apply()

    var isLogin: Boolean
        get() = preferences.getBoolean("is_login", false)
        set(value) = preferences.edit().putBoolean("is_login", value).apply()

    var isVip: Boolean
        get() = preferences.getBoolean("is_vip", false)
        set(value) = preferences.edit().putBoolean("is_vip", value).apply()

    var deviceToken: String?
        get() = preferences.getString("device_token", null)
        set(value) = preferences.edit().putString("device_token", value).apply()

    /**
     * Notifications count as on until false is written.
     */
    var notificationSwitch: Boolean
        get() = preferences.getBoolean("notification_switch", true)
        set(value) = preferences.edit().putBoolean("notification_switch", value).apply()

    var isRegistered: Boolean
        get() = preferences.getBoolean("is_registered", false)
        set(value) = preferences.edit().putBoolean("is_registered", value).apply()

    /** 保存服务端下发的设备 token；拿到 token 才算注册成功。 */
    fun saveRegisterToken(token: String?) {
        // A null or blank token clears the registered flag but leaves any earlier deviceToken in
        // place.
        if (token.isNullOrBlank()) {
            isRegistered = false
            return
        }
        TokenStore.saveToken(PaySdk.context, token)
        deviceToken = token
        isRegistered = true
    }
}
