package com.almefen.translate.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tools.pay.PaySdk
import com.tools.pay.WXHandler
import com.tools.pay.WeChatPlatform

/**
 * WeChat hands its login results to this activity (its name is fixed by WeChat); they go on to
 * UIBridge.wxHandler, or to the pay SDK's own WXHandler when the app sets none.
 */
open class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // WeChat may start a new instance or reuse a running one, so both onCreate and onNewIntent
        // pass the result on.
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() returning the latest result.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        val handler = PaySdk.payConfig.uiBridge?.wxHandler ?: WXHandler()
        WeChatPlatform.wxApi?.handleIntent(intent, handler)
        // This activity only relays results: it closes at once, even when wxApi is null and the
        // intent goes unhandled.
        finish()
    }
}
