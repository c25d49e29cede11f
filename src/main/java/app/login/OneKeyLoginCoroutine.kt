/*
 * Sends a one-key login request through the api interface, adding the package name and token from
 * the shared params plus the literal "android" and 7.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.data.api

suspend fun api.oneKeyLoginCoroutine(request: OneKeyLoginRequestBean): OneKeyLoginResultBean? {
    return oneKeyLogin(
        PhoneLoginHelper.params.pkg,
        PhoneLoginHelper.params.tk,
        "android",
        7,
        request
    )
}
