/*
 * Lists, in a single TextView, whether auto-renewal is on for each channel in the "channels" int
 * extra. With no extra, only PaySdk.PAY_CHANNEL_ALI is queried.
 */
package com.tools.pay.ui

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 订阅信息页：按 "channels" 里的每个渠道查询自动续费信息并列出。
 */
class SubInfoActivity : Activity() {
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        setContentView(text)
        val channels = intent.getIntArrayExtra("channels") ?: intArrayOf(PaySdk.PAY_CHANNEL_ALI)
        scope.launch {
            // Channels are queried one after another on the main scope, and the text is set once,
            // after every channel has answered. A null info, or any renewalStatus other than 1,
            // shows as off.
            val lines = channels.map { channel ->
                val info = PaySdk.querySubscribeInfo(channel)
                val state = getString(
                    if (info?.renewalStatus == 1) R.string.pay_sdk_renewal_on else R.string.pay_sdk_renewal_off
                )
                "${PaySdk.getPayChannelAppName(channel)}: $state"
            }
            text.text = lines.joinToString("\n\n")
        }
    }

    override fun onDestroy() {
        // Cancelling stops queries still pending, so they cannot write into a destroyed page's
        // view.
        scope.cancel()
        super.onDestroy()
    }
}
