package com.tools.pay

/**
 * 第三方登录回调。
 */
interface LoginListener : LoginCallback2
