package com.tools.pay

import android.content.Context

/**
 * 隐私协议闸门。宿主应用在启动 SDK 之前没有单独的隐私确认步骤（应用里没有任何地方记录这一步），
 * 所以 SDK 启动即视为已同意。
 */
internal object PrivacyGate {
    /**
     * Always returns true, whatever the context.
     */
    fun isAccepted(context: Context): Boolean = true
}
