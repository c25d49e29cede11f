/*
 * A login callback that also receives the WeChat auth code on success.
 */
package com.tools.pay

/**
 * 只取微信授权码的回调。
 */
interface AuthCodeListener : LoginCallback2 {
    fun onAuthCode(code: String)
}
