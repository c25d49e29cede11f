/*
 * A shared mutable map from pay channel number to platform; its values may be null.
 */
package com.tools.pay

import com.tools.pay.platform.IPlatform

/**
 * 已注册的支付平台，按 payChannel 存放。
 */
internal object PlatformRegistry {
    val platforms: MutableMap<Int, IPlatform?> = mutableMapOf()
}
