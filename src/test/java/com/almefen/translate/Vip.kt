package com.almefen.translate

import android.app.Activity
import com.base.subscribe.PaySdkManager
import com.base.subscribe.SubTestSupport.fetchUser
import com.base.subscribe.SubTestSupport.waitUntil
import com.base.subscribe.UserManager
import com.tools.pay.PaySdk
import dgb.io.TokenProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import standin.PayStandIn

/**
 * For tests: makes this device's user a VIP the only way there is, by paying: an order is placed
 * through PaySdk, the test marks it paid on the pay stand-in, and the user is fetched again.
 */
object Vip {

    @JvmStatic
    fun become() {
        fetchUser()
        // Throws if the sku query gives null, or if no sku has PAY_CHANNEL_WX.
        val sku = runBlocking { PaySdk.querySkus(PaySdkManager.PAGE_MULTIPLE) }!!
            .first { it.payChannel == PaySdk.PAY_CHANNEL_WX }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Orders on PayStandIn are looked up by this device's token.
        val token = TokenProvider.getTK(activity)
        PaySdk.pay(activity, sku)
        waitUntil("the order") { PayStandIn.orders(token).isNotEmpty() }
        // single() fails unless this device has exactly one order.
        PayStandIn.markPaid(PayStandIn.orders(token).single())
        // Fetched again so UserManager sees the VIP state that the paid order granted.
        fetchUser()
        check(UserManager.isVip()) { "the user did not become a VIP" }
        activity.finish()
    }
}
