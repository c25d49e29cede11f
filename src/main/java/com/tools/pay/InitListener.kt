/*
 * Has a single method, so a Kotlin lambda can be passed as one.
 */
package com.tools.pay

/**
 * PaySdk.init 的结果：会话建立后（首次拉取用户信息）回调。
 */
fun interface InitListener {
    fun onInitResult(success: Boolean)
}
