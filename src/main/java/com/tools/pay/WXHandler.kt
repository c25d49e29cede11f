/*
 * Routes WeChat SDK responses to the pay callback or login listener pending on WeChatPlatform.
 * Each pending reference is cleared before it is called, so a response is delivered at most once.
 * A repeat response finds null and returns. Requests from WeChat are ignored.
 */
package com.tools.pay

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调处理：把支付结果交给 WeChatPlatform.payCallback，把授权结果交给 loginListener。
 * 宿主可在 UIBridge.wxHandler 换成自己的子类。
 */
open class WXHandler : IWXAPIEventHandler {

    override fun onReq(req: BaseReq?) = Unit

    override fun onResp(resp: BaseResp?) {
        when (resp) {
            is PayResp -> {
                val callback = WeChatPlatform.payCallback ?: return
                WeChatPlatform.payCallback = null
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> callback.onSuccess()
                    // A cancel passes only a code; other errors also pass WeChat's errStr.
                    BaseResp.ErrCode.ERR_USER_CANCEL -> callback.onFail(PaySdk.PAY_RESULT_USER_CANCEL)
                    else -> callback.onFail(PaySdk.PAY_RESULT_OTHER_ERROR, resp.errStr)
                }
            }

            is SendAuth.Resp -> {
                val listener = WeChatPlatform.loginListener ?: return
                WeChatPlatform.loginListener = null
                // A successful auth reaches onAuthCode only for an AuthCodeListener. Any other
                // listener gets onError even on success, with code ERR_OK.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK && listener is AuthCodeListener) {
                    listener.onAuthCode(resp.code)
                } else {
                    listener.onError(resp.errCode, "", resp.errStr ?: "")
                }
            }
        }
    }
}
