package com.jy.pay.wechart.wxpay

import android.app.Activity
import com.jy.pay.bean.WXPayInfoImpl
import com.jy.pay.callback.IPayCallback
import com.jy.pay.listener.PayFailCode
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.WeChatPlatform
import com.tools.pay.platform.PayCallback

/**
 * WeChat's app payment: sends the server's prepay info to WeChat. WeChat answers through the
 * app's WXPayEntryActivity, which hands the result to WeChatPlatform's pending pay callback, so
 * the request goes out through WeChatPlatform's API with this payment's callback pending.
 */
object WXPay {

    fun pay(activity: Activity, info: WXPayInfoImpl, callback: IPayCallback) {
        // Uses the application context because this API object is kept in WeChatPlatform after the
        // activity may be gone.
        val api = WXAPIFactory.createWXAPI(activity.applicationContext, info.appid, false)
        // When WeChat is missing, this fails before any pending callback is set.
        if (!api.isWXAppInstalled) {
            callback.failed(PayFailCode.PAY_NO_SUPPORT)
            return
        }
        api.registerApp(info.appid)
        // Both must be set before sendReq, because WXHandler reads and then clears payCallback
        // when WeChat answers. A newer pay replaces an older pending callback.
        WeChatPlatform.wxApi = api
        WeChatPlatform.payCallback = object : PayCallback {
            override fun onSuccess() = callback.success()

            // The int code becomes a string, and a null message becomes "".
            override fun onFail(code: Int, message: String?) = callback.failed(Pair(code.toString(), message ?: ""))
        }
        api.sendReq(info.toPayReq())
    }
}
