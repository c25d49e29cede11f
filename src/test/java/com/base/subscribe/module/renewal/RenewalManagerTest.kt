/*
 * Drives a paid subscriber through SubManagerActivity into RenewalManagerActivity under
 * Robolectric. The test logs in, orders a monthly auto-renewing Alipay product, marks it paid with
 * PayStandIn and refetches the user, because the pages read the member state the server now
 * reports. The renewal manager is built from the intent the first page recorded, so it gets that
 * page's extras.
 */
package com.base.subscribe.module.renewal

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.almefen.translate.R
import com.almefen.translate.business.purchase.SubManagerActivity
import com.base.subscribe.SubTestSupport.fetchUser
import com.base.subscribe.SubTestSupport.login
import com.base.subscribe.SubTestSupport.waitUntil
import com.base.subscribe.module.renewal.dialog.CancelRenewalDialog
import com.tools.pay.PaySdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.PayStandIn
import standin.StandInServer

/**
 * A subscriber's own page (SubManagerActivity) and the renewal manager it opens: the auto-renewal
 * tab cancels on the server, the records tab lists the paid order.
 */
@RunWith(RobolectricTestRunner::class)
class RenewalManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startStandIn() {
        StandInServer.start()
    }

    @Test
    fun subscriber_cancelsAutoRenewal_andSeesTheRecord() {
        val user = login(context)!!
        // The test's own purchase: an Alipay subscription ordered and marked paid on the server.
        val order = runBlocking { PaySdk.createSkuPayOrder("vip_month_auto_ali") }.orderId
        PayStandIn.markPaid(order)
        fetchUser()

        val page = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        waitUntil("the user") { page.viewBinding.nikeName.text.isNotEmpty() }
        assertEquals(View.VISIBLE, page.viewBinding.tvRenewalManager.visibility)
        // The nickname shown is 用户 followed by the user's id.
        assertEquals("用户${user.id}", page.viewBinding.nikeName.text.toString())
        assertTrue(page.viewBinding.tvVipExpired.text.startsWith("会员到期："))

        page.viewBinding.tvRenewalManager.performClick()
        val intent = shadowOf(page).nextStartedActivity
        val manager = Robolectric.buildActivity(RenewalManagerActivity::class.java, intent).setup().get()
        val button = manager.findViewById<TextView>(R.id.tv_renewal_manager)
        // The renewal tab fills in from the server after setup; its button reads 取消自动续费 while
        // renewal is on.
        waitUntil("the renewal") { button.text == "取消自动续费" }
        assertEquals("18", manager.findViewById<TextView>(R.id.tv_renewal_price).text.toString())

        button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CancelRenewalDialog
        dialog.findViewById<View>(R.id.renewal_cancel).performClick()
        waitUntil("the cancel") { button.text == "已关闭" }
        // The 已关闭 text is only what the page shows, so the server's subscription info is read back
        // as well and must show status 0 after the cancel.
        assertEquals(0, runBlocking { PaySdk.querySubscribeInfo() }!!.renewalStatus)

        manager.findViewById<View>(R.id.rbOpenRecord).performClick()
        // Idling runs whatever the tab click left queued on the main looper before the list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val records = manager.findViewById<RecyclerView>(R.id.recyclerView)
        // Both counts are checked because the adapter can hold the record before the list has laid
        // out its row.
        waitUntil("the records") { records.adapter?.itemCount == 1 && records.childCount == 1 }
        // The record shows the order id with a T in front of it.
        assertEquals("T$order", records.getChildAt(0).findViewById<TextView>(R.id.tvVipRecordOrderNum).text.toString())
    }
}
