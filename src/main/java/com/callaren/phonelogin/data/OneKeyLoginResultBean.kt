package com.callaren.phonelogin.data

/**
 * Reply of the login server; only message.code (200 = success) and messageInfo are read.
 */
data class OneKeyLoginResultBean(val message: Message? = null) : Bean {
    /**
     * Both fields may be absent, so a missing code must not be read as 200.
     */
    data class Message(val code: Int? = null, val messageInfo: String? = null) : Bean
}
