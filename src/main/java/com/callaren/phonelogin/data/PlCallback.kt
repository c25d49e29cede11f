package com.callaren.phonelogin.data

/**
 * What the host hears from the login pages. type is "one_key_login" or "sms_login".
 */
interface PlCallback {
    fun onLoginSuccess(type: String)

    fun onLoginFail(type: String, code: String, reason: String, msg: String)

    fun onOneKeyLoginPageShow()

    fun onOneKeyLoginPageFail(aliCode: String, aliMsg: String)

    /**
     * The SMS code events carry no type argument, unlike the page and login events.
     */
    fun onGetMsgAuthCodeSuc()

    fun onGetMsgAuthCodeFail(code: String, reason: String, msg: String)

    fun onLoginAliPayLogin(type: String)

    fun onInputPhoneShow(type: String)

    fun onInputMsgAuthCodeShow()

    fun onUserClose(type: String)
}
