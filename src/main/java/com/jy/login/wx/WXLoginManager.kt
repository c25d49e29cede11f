package com.jy.login.wx

import android.app.Activity
import com.jy.login.listener.SimpleLoginCallback
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat login: asks the WeChat app for an auth code (scope snsapi_userinfo). Fails at once when
 * WeChat is not installed or the request can't be sent; the code itself comes back through the
 * app's WeChat entry activity.
 */
object WXLoginManager {
    fun login(act: Activity, wxAppId: String, callback: SimpleLoginCallback) {
        val api = WXAPIFactory.createWXAPI(act, wxAppId, true)
        api.registerApp(wxAppId)
        if (!api.isWXAppInstalled) {
            callback.onLoginFail("-1", "WX_NOT_INSTALLED")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // WeChat returns this state unchanged in the auth response.
        req.state = "wx_login"
        // false means WeChat refused the request. On true nothing is called here, because the code
        // arrives later through the entry activity.
        if (!api.sendReq(req)) {
            callback.onLoginFail("-2", "WX_SEND_FAIL")
        }
    }
}
