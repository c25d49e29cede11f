/*
 * Drives the message centre list and detail screens against StandInServer and PushStandIn. Before
 * each test, the server is started and the test waits until TokenProvider holds a device token.
 * unreadCount asks MsgApi for the unread count and waits for the callback. The tests check four
 * things. Row 0 is the customer-service row, with notices following in pages of four, newest
 * first. Opening a notice marks it read. A recreated list loads page 1 again. The customer-service
 * dialog starts a dial intent.
 */
package com.almefen.translate.msgcenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.almefen.translate.R
import com.almefen.translate.api.user.MsgApi
import com.almefen.translate.api.user.callback.IUnReadCountCallback
import com.almefen.translate.msgcenter.detail.MsgDetailActivity
import com.almefen.translate.msgcenter.list.MsgCentreActivity
import com.almefen.translate.view.SmartLoadFooter
import com.base.subscribe.SubTestSupport.waitUntil
import com.tools.pay.entity.PushMessage
import dgb.io.TokenProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.PushStandIn
import standin.StandInServer

/** The message centre against the push stand-in (five seeded notices plus the ones a test publishes). */
@RunWith(RobolectricTestRunner::class)
class MsgCentreActivityTest {

    @Before
    fun startStandInAndRegister() {
        StandInServer.start()
        // the notice server knows a device by the token the pay server gives it at start-up
        val context = ApplicationProvider.getApplicationContext<Context>()
        // isNullOrEmpty treats a missing token and an empty one alike, so the wait ends only once
        // the token has a value.
        waitUntil("the device token") { !TokenProvider.getTK(context).isNullOrEmpty() }
    }

    private fun unreadCount(): Int {
        // count stays null until onSuccess runs, which waitUntil polls for before the non-null
        // assertion.
        var count: Int? = null
        MsgApi.getUnReadCount(object : IUnReadCountCallback {
            override fun onSuccess(c: Int) { count = c }
            override fun onFailed(throwable: Throwable) = throw throwable
        })
        waitUntil("the unread count") { count != null }
        return count!!
    }

    @Test
    fun listPages_aMessageOpensIsMarkedReadAndTheCountDrops() {
        val id = PushStandIn.publish("新消息", "测试发布的一条消息")
        val unread = unreadCount()
        val activity = Robolectric.buildActivity(MsgCentreActivity::class.java).setup().get()
        val adapter = activity.mAdapter!!
        // More than one item means a page of notices has arrived after the customer-service row.
        waitUntil("page 1") { adapter.itemCount > 1 }
        // the customer-service row, then a page of 4, newest first
        assertEquals(5, adapter.itemCount)
        val newest = adapter.getModel<PushMessage>(1)
        // The notice published at the start of this test is expected at position 1, right after
        // the service row.
        assertEquals(id, newest.id)

        activity.mViewBind.msgCentreSrl.autoLoadMore()
        waitUntil("page 2") { adapter.itemCount > 5 }
        val footer = activity.mViewBind.msgCentreSrl.refreshFooter as SmartLoadFooter
        waitUntil("the end of the list") { footer.mLoadEnd.visibility == View.VISIBLE }
        // At least 1 service row plus 6 notices, the five seeded ones and the one just published,
        // so both pages must have loaded.
        assertTrue(adapter.itemCount >= 7)

        activity.mViewBind.msgCentreRV.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MsgDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(MsgDetailActivity::class.java, intent).setup().get()
        assertEquals("测试发布的一条消息", detail.mViewBind.msgDetailTvMsg.text.toString())
        // Marking a notice read may lag the detail screen, so the count is polled until it is one
        // below the value taken before the list opened.
        waitUntil("the message read") { unreadCount() == unread - 1 }
    }

    @Test
    fun aRecreatedListLoadsPage1Afresh() {
        val controller = Robolectric.buildActivity(MsgCentreActivity::class.java).setup()
        waitUntil("page 1") { controller.get().mAdapter!!.itemCount > 1 }
        val id = PushStandIn.publish("新消息", "重建后的第一条消息")
        // The notice is published after the first load, so it can appear at position 1 only if
        // recreate fetches page 1 again.
        controller.recreate()
        val adapter = controller.get().mAdapter!!
        // The adapter is read from the recreated activity, and the as? cast skips a model at
        // position 1 that is not a PushMessage.
        waitUntil("page 1 again") { adapter.itemCount > 1 && (adapter.getModel<Any>(1) as? PushMessage)?.id == id }
        // After the reload, page 1 holds exactly four notices after the service row.
        assertEquals(5, adapter.itemCount)
    }

    @Test
    fun customerServiceRowDialsTheServiceNumber() {
        val activity = Robolectric.buildActivity(MsgCentreActivity::class.java).setup().get()
        waitUntil("page 1") { activity.mAdapter!!.itemCount > 1 }
        activity.mViewBind.msgCentreRV.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tv_send_email)!!.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The tel: URI carries the number from R.string.ts_phone_number unchanged.
        assertEquals("tel:" + activity.getString(R.string.ts_phone_number), dial.data!!.toString())
    }
}
