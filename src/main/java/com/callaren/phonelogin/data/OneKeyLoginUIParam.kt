package com.callaren.phonelogin.data

/**
 * Theme and layouts of the one-key auth page; -1 means the module's own.
 */
data class OneKeyLoginUIParam(val themeId: Int, val smsLayoutId: Int, val otherBtnLayoutId: Int) : Bean
