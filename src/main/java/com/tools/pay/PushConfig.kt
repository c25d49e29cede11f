/*
 * Push settings: app key and secret are required, and the handler is optional.
 */
package com.tools.pay

data class PushConfig(
    val appKey: String,
    val messageSecret: String,
    val pushMessageHandler: PushMessageHandler? = null,
)
