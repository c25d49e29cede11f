/*
 * Runs the template renewal manager, SubDefaultRenewalManagerActivity, for a paid subscriber set
 * up as in the other renewal test: a login, an auto-renewing Alipay order marked paid with
 * PayStandIn, then a refetch of the user. It checks the header, the auto-renewal tab and its
 * cancel dialog against the server's subscription status, and then the records tab.
 */
package com.base.subscribe.template

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.base.subscribe.R
import com.base.subscribe.SubTestSupport.fetchUser
import com.base.subscribe.SubTestSupport.login
import com.base.subscribe.SubTestSupport.waitUntil
import com.tools.pay.PaySdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.PayStandIn
import standin.StandInServer
import java.time.Duration

/**
 * The template renewal manager (the other version's SubBase* pages): header, the auto-renewal tab
 * with its cancel dialog, and the records tab, against the pay stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SubDefaultRenewalManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startStandIn() {
        StandInServer.start()
    }

    @Test
    fun templateManager_showsTabs_andCancelsThroughItsDialog() {
        val user = login(context)!!
        val order = runBlocking { PaySdk.createSkuPayOrder("vip_month_auto_ali") }.orderId
        PayStandIn.markPaid(order)
        fetchUser()

        val page = Robolectric.buildActivity(SubDefaultRenewalManagerActivity::class.java).setup().get()
        // The nickname is asserted right after setup with no wait, so the header must already be
        // filled by the end of setup.
        assertEquals(user.nickName, page.findViewById<TextView>(R.id.renewal_nick_name).text.toString())
        val button = page.findViewById<TextView>(R.id.tv_renewal_manager)
        waitUntil("the renewal") { button.text == "取消自动续费" }
        assertEquals("18", page.findViewById<TextView>(R.id.renewal_price).text.toString())
        // The pay channel line names Alipay for the ali order.
        assertEquals("支付宝支付", page.findViewById<TextView>(R.id.renewal_pay_channel).text.toString())

        // The debounced click passes only once the clock is past 500 ms; the template's cancel
        // dialog is created with no saved state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as SubDefaultCancelRenewalDialog
        dialog.findViewById<View>(R.id.renewal_cancel).performClick()
        waitUntil("the cancel") { button.text == "已关闭" }
        // The server's status is read back so that the test does not rest on the button text
        // alone.
        assertEquals(0, runBlocking { PaySdk.querySubscribeInfo() }!!.renewalStatus)

        page.findViewById<View>(R.id.rbOpenRecord).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The top-right icon shows once the records tab is chosen.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ivRenewalTopRight).visibility)
        waitUntil("the records") {
            // The safe call keeps the wait going while the records list is not yet in the view
            // tree.
            page.findViewById<RecyclerView>(R.id.sub_payment_recycler_view)?.childCount == 1
        }
        val records = page.findViewById<RecyclerView>(R.id.sub_payment_recycler_view)
        // The record's order number is the order id with a T in front of it.
        assertEquals("T$order", records.getChildAt(0).findViewById<TextView>(R.id.record_order_number).text.toString())
    }
}
