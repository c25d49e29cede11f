/*
 * Optional host-app hooks for the avatar, loading show and hide, navigation by string and WeChat
 * launching; any may be null.
 */
package com.tools.pay

import android.app.Activity
import android.widget.ImageView

data class UIBridge(
    val loadAvatar: ((ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null,
    val navigator: ((String) -> Unit)? = null,
    // 微信调起处理
    val wxHandler: WXHandler? = null
)
