/*
 * Hosts MineFragment in a bare AppCompatActivity under Robolectric and checks two things. Its
 * badge must show the unread count that PushStandIn reports for the device token. Tapping the row
 * whose cell id is 7 must start ComplaintActivity. The device token has to exist before the check
 * starts, because the expected count is looked up by that token.
 */
package com.almefen.translate.business.mine

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.almefen.translate.R
import com.almefen.translate.business.complaint.ComplaintActivity
import com.base.subscribe.SubTestSupport.waitUntil
import dgb.io.TokenProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.PushStandIn

/**
 * No screen of the program hosts MineFragment, so the test puts it in a bare activity: it binds its
 * layout, shows the unread count and opens the complaint screen from its row.
 */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun showsTheUnreadCountAndOpensTheComplaintScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // This blocks until TokenProvider yields a non-empty token, so the expected count below is
        // not looked up for a null or empty token.
        waitUntil("the device token") { !TokenProvider.getTK(context).isNullOrEmpty() }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MineFragment()
        // commitNow runs the transaction before returning, so the fragment's views, mTvMsgCount
        // among them, exist on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val badge = fragment.mTvMsgCount
        waitUntil("the unread count") { badge.visibility == View.VISIBLE }
        assertEquals(PushStandIn.unread(TokenProvider.getTK(context)).toString(), badge.text.toString())

        val complaintRow = MinePageDataSource.PAGE_DATA.indexOfFirst { it.cellBean?.id == 7 }
        fragment.recyclerView.scrollToPosition(complaintRow)
        // Scrolling alone does not bind the row. Idling the main looper runs the pending layout,
        // so the next line finds a view holder instead of null.
        shadowOf(Looper.getMainLooper()).idle()
        fragment.recyclerView.findViewHolderForAdapterPosition(complaintRow)!!.itemView.performClick()
        assertEquals(ComplaintActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
