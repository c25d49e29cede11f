/*
 * Host hooks that the push receiver and the click handler call with converted messages.
 */
package com.tools.pay

import com.tools.pay.entity.PushMessage

/**
 * 推送消息的宿主处理：收到消息、点击通知。
 */
interface PushMessageHandler {
    fun onMessage(message: PushMessage)

    fun onNotificationClick(message: PushMessage)
}
