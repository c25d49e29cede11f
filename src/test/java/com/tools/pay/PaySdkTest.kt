/*
 * Checks the pay core under Robolectric against PayStandIn: the user fetched at start, the product
 * list, a pay that fails and leaves its order unpaid until the server marks it paid, and a login
 * that survives a failed fetch. Each test reads and sets PayStandIn directly to give the server
 * the state that step needs.
 */
package com.tools.pay

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.almefen.translate.MainApplication
import com.base.subscribe.PaySdkManager
import com.base.subscribe.SubTestSupport.fetchUser
import com.base.subscribe.SubTestSupport.waitUntil
import com.base.subscribe.UserManager
import dgb.io.TokenProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.PayStandIn

/**
 * The pay core as the app starts it (MainApplication → SubInitManager → PaySdk), against the pay
 * stand-in: each test runs on a fresh device, so it registers and gets a new user.
 */
@RunWith(RobolectricTestRunner::class)
class PaySdkTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Returns the products of the multi-product page; the !! fails the test if the query gives
     * null.
     */
    private fun skus() = runBlocking { PaySdk.querySkus(PaySdkManager.PAGE_MULTIPLE) }!!

    @Test
    fun appStartsAndFetchesItsUser_notVip() {
        assertTrue(context is MainApplication)
        val user = fetchUser()
        assertNotNull(user)
        assertEquals(user!!.id, PaySdk.userId)
        assertFalse(UserManager.isVip())
    }

    @Test
    fun querySkusReturnsTheServersProducts() {
        assertEquals(PayStandIn.skuIds("page1"), skus().map { it.id })
    }

    @Test
    fun payEndsUnpaid_untilTheServerMarksTheOrderPaid() {
        val sku = skus().first { it.payChannel == PaySdk.PAY_CHANNEL_WX }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        PaySdk.pay(activity, sku)
        waitUntil("the failure dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // No WeChat app is installed under Robolectric, so the pay ends in the not-installed
        // message built from the WeChat app string.
        assertEquals(context.getString(R.string.pay_sdk_failed_not_install, context.getString(R.string.pay_sdk_wx_app)), message)
        // The pay still left exactly one order for this device's token on the server, and that
        // order is unpaid.
        val order = PayStandIn.orders(TokenProvider.getTK(context)).single()
        assertFalse(PayStandIn.isPaid(order))
        fetchUser()
        assertFalse(UserManager.isVip())

        PayStandIn.markPaid(order)
        fetchUser()
        assertTrue(UserManager.isVip())
    }

    @Test
    fun loginIsKeptWhenTheUserCannotBeFetched() {
        fetchUser()
        PayStandIn.bindAccount(TokenProvider.getTK(context), "2088000000000000")
        fetchUser()
        assertTrue(UserManager.isLogin())

        val host = System.getProperty("host.pay")
        // Nothing listens on port 1 of the loopback address, so the next fetch fails and gives
        // null while the stored login stays in place.
        System.setProperty("host.pay", "http://127.0.0.1:1/")
        try {
            assertNull(fetchUser())
            assertTrue(UserManager.isLogin())
        } finally {
            // The old host is put back so that later fetches reach PayStandIn again.
            System.setProperty("host.pay", host)
        }
    }
}
