/*
 * Adapts Umeng push and OkHttp callbacks to SDK code. A successful registration passes the device
 * token to PayPush.bindDevice, and the bind result is only logged. Incoming messages and
 * notification clicks are converted with PayPush.toPushMessage and handed to an optional host
 * handler. The results of turning push on or off reach an optional function as a Boolean.
 */
package com.tools.pay

import android.content.Context
import com.tools.pay.utils.Logger
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** 友盟注册成功后把设备 token 绑定到推送服务；失败只记日志。 */
internal class PushRegisterCallback : PushAgent.RegisterCallback {
    override fun onSuccess(deviceToken: String) {
        Logger.d("umeng register success $deviceToken")
        PayPush.bindDevice(deviceToken)
    }

    override fun onFailure(errCode: String, errDesc: String) {
        // A failed registration is not retried here, and no token is stored.
        Logger.d("umeng register failed $errCode $errDesc")
    }
}

/** 绑定设备的结果只记日志。 */
internal class DeviceBindCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.d("bind device failed $e")
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response after its status code is logged, which releases the connection
        // even though the body is never read.
        response.use { Logger.d("bind device ${it.code}") }
    }
}

/** 通知被点击时交给宿主。 */
internal class NotificationClickHandler(private val handler: PushMessageHandler?) : PushAgent.ClickHandler {
    override fun onClick(context: Context, message: UMessage) {
        // With a null handler the click is dropped and the message is never converted.
        handler?.onNotificationClick(PayPush.toPushMessage(message))
    }
}

/** 收到消息时交给宿主。 */
internal class PushMessageReceiver(private val handler: PushMessageHandler?) : PushAgent.MessageHandler {
    override fun handleMessage(context: Context, message: UMessage) {
        handler?.onMessage(PayPush.toPushMessage(message))
    }
}

/** 打开推送的结果。 */
internal class EnablePushCallback(private val function: ((Boolean) -> Unit)?) : PushAgent.SwitchCallback {
    override fun onSuccess() {
        function?.invoke(true)
    }

    override fun onFailure(errCode: String, errDesc: String) {
        // The error code and description are discarded; the function only learns false.
        function?.invoke(false)
    }
}

/** 关闭推送的结果。 */
internal class DisablePushCallback(private val function: ((Boolean) -> Unit)?) : PushAgent.SwitchCallback {
    override fun onSuccess() {
        function?.invoke(true)
    }

    override fun onFailure(errCode: String, errDesc: String) {
        function?.invoke(false)
    }
}
