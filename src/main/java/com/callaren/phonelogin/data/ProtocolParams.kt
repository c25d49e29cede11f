package com.callaren.phonelogin.data

/**
 * 返回用户协议和隐私协议的URL地址
 */
data class ProtocolParams(val userProtocolUrl: String, val privacyProtocolUrl: String)
