/*
 * Keeps the user record as one Gson JSON string in the "user_sp" preferences file, plus a plain
 * string for a payment platform user id. Saving null stores an empty string, and reading an empty
 * string returns null.
 */
package com.base.subscribe.sp

import app.sub.Logger2

import com.base.subscribe.bean.UserInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UserInfoSp: BaseSharePrefs() {
    override fun getSPName(): String {
        return "user_sp"
    }

    fun getUserInfo(): UserInfo? {
        return getString(KEY_USER_INFO, "").run {
            if (isEmpty()) {
                return null
            } else {
                val type = TypeToken.get(UserInfo::class.java).type
                Gson().fromJson<UserInfo>(this, type)
            }
        }
    }

    fun saveUserInfo(userInfo: UserInfo?) {
        val json = if (userInfo == null) "" else Gson().toJson(userInfo)
        Logger2.d("UserInfoSp", "sp-user:$json")
        putString(KEY_USER_INFO, json)
    }

    fun savePaymentThirdPlatformUserId(userId: String) {
        putString(KEY_PAYMENT_THIRD_PLATFORM_USER_ID, userId)
    }

    fun getPaymentThirdPlatformUserId(): String {
        return getString(KEY_PAYMENT_THIRD_PLATFORM_USER_ID, "")
    }

    companion object {
        private const val KEY_PAYMENT_THIRD_PLATFORM_USER_ID = "paymentThirdPlatformUserId"
        private const val KEY_USER_INFO = "key_user_info"

        /**
         * Kotlin's default lazy builds one shared instance on first access; BaseSharePrefs opens
         * the file during construction, so SubInitManager.appContext must be ready by then.
         */
        @JvmField
        val lazyValue = lazy { UserInfoSp() }

    }
}
