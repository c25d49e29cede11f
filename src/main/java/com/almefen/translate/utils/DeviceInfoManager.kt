/*
 * Returns the Android ID, keeping it in AppInfoSp and asking FunOpenIDSdk only while the stored
 * value is empty.
 */
package com.almefen.translate.utils

import android.text.TextUtils
import com.`fun`.openid.sdk.FunOpenIDSdk
import com.almefen.translate.MainApplication
import com.almefen.translate.sp.AppInfoSp

object DeviceInfoManager {
    /**
     * Synchronized so that two concurrent first calls cannot both fetch and store the ID.
     */
    @JvmStatic
    @Synchronized
    fun getAndroidId(): String {
        var android_id = AppInfoSp.getInstance().androidId
        LogHelper.e("DeviceInfoManager", "androId1:$android_id")
        if (TextUtils.isEmpty(android_id)) {
            android_id = FunOpenIDSdk.getAndroidId(MainApplication.getContext())
            LogHelper.e("DeviceInfoManager", "androId2:$android_id")
            AppInfoSp.getInstance().androidId = android_id
        }
        // The returned value is reread from the preference, and the !! throws if it is null.
        android_id = AppInfoSp.getInstance().androidId
        LogHelper.e("DeviceInfoManager", "androId-end:$android_id")
        return android_id!!
    }
}
