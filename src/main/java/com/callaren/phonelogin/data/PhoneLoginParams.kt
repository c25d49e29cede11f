package com.callaren.phonelogin.data

/**
 * 返回登录参数
 */
data class PhoneLoginParams(val pkg: String, val versionCode: Int, val versionName: String, val phoneChannel: String, val tk: String, val ch: String, val name: String)
