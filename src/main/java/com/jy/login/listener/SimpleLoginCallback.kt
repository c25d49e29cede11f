package com.jy.login.listener

/**
 * The stages of a third-party login; every stage is optional to override.
 */
open class SimpleLoginCallback {
    open fun onLoginStart() {
    }

    open fun onNetFinish() {
    }

    /**
     * WXLoginManager passes code "-1" or "-2" here when WeChat is never reached.
     */
    open fun onLoginFail(code: String, info: String) {
    }

    open fun onLoginSuc(code: String) {
    }
}
