package com.callaren.phonelogin.data

/**
 * 返回key相关的参数，调试环境使用需要设置为true
 */
data class KeyParams(val key: String, val useDebugBaseUrl: Boolean)
