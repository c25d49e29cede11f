/*
 * Base of AuthCodeListener and LoginListener; WXHandler calls onError on auth failures.
 */
package com.tools.pay

/**
 * 登录类回调的公共部分：开始、出错。
 */
interface LoginCallback2 {
    fun onStart()

    fun onError(code: Int, subCode: String, message: String)
}
