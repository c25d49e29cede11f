package com.almefen.translate

import android.app.Activity
import android.os.Looper
import com.base.subscribe.PaySdkManager
import com.base.subscribe.UserManager
import com.tools.pay.PaySdk
import dgb.io.TokenProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.PayStandIn

/**
 * For tests: makes this device's user a VIP the only way there is, by paying: an order is placed
 * through PaySdk, the test marks it paid on the pay stand-in, and the user is fetched again.
 */
object Vip {

    @JvmStatic
    fun become() {
        fetchUser()
        val sku = runBlocking { PaySdk.querySkus(PaySdkManager.PAGE_MULTIPLE) }!!
            .first { it.payChannel == PaySdk.PAY_CHANNEL_WX }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val token = TokenProvider.getTK(activity)
        PaySdk.pay(activity, sku)
        waitUntil { PayStandIn.orders(token).isNotEmpty() }
        PayStandIn.markPaid(PayStandIn.orders(token).single())
        fetchUser()
        check(UserManager.isVip()) { "the user did not become a VIP" }
        activity.finish()
    }

    private fun fetchUser() {
        var done = false
        UserManager.fetchUserInfo { done = true }
        waitUntil { done }
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
