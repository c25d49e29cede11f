/*
 * Holds SDK setup options; every field has a default, so PayConfig() gives the Production
 * environment with logging off.
 */
package com.tools.pay

data class PayConfig(
    val logEnable: Boolean = false, // 是否显示SDK内部日志
    val environment: Env = Production,
    val initAntiFraud: Boolean = true,
    val uiBridge: UIBridge? = null,
    val pushConfig: PushConfig? = null,
    val deviceToken: String? = null,
    val appVersionName: String? = null
)
