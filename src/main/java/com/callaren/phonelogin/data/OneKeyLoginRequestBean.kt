package com.callaren.phonelogin.data

/**
 * Body of getVerify / oneKeyLogin: the SDK token (one-key login) or the encrypted phone number
 * with the SMS code.
 */
class OneKeyLoginRequestBean : Bean {
    /**
     * All null by default; each request sets only the fields its path needs.
     */
    var accessToken: String? = null
    var phoneNumber: String? = null
    var verifyCode: String? = null
}
