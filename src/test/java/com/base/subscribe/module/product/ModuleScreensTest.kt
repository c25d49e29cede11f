/*
 * Starts the two product pages directly under Robolectric against StandInServer and checks what
 * each shows for the user the server holds. The multi-product test moves one device from a plain
 * user to a VIP: it logs in, creates an order through PaySdk, marks it paid with PayStandIn and
 * refetches the user before building the page again. The single-product test checks the server's
 * product, the notice dialog before paying, the failed pay of an unpaid order, and a back button
 * held by a countdown.
 */
package com.base.subscribe.module.product

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.base.subscribe.SubTestSupport.fetchUser
import com.base.subscribe.SubTestSupport.login
import com.base.subscribe.SubTestSupport.waitUntil
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.renewal.RenewalManagerActivity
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
import org.robolectric.shadows.ShadowToast
import standin.PayStandIn
import standin.StandInServer
import java.time.Duration

/**
 * The module's screens nothing in the app starts (MultProductActivity, SingleProductActivity),
 * started directly: each shows what its code shows.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleScreensTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startStandIn() {
        // Runs before every test, so the module's server calls have something to answer them.
        StandInServer.start()
    }

    private fun multProduct() = Robolectric.buildActivity(
        MultProductActivity::class.java,
        Intent(context, MultProductActivity::class.java).putExtra("source", "test")
    ).setup().get()

    @Test
    fun multProductPage_isThePaywall_orForAVipTheMembershipCard() {
        fetchUser()
        // The page holds exactly one fragment; single() fails if it has none or several.
        assertTrue(multProduct().supportFragmentManager.fragments.single() is MultProductFragment)

        login(context)
        val order = runBlocking { PaySdk.createSkuPayOrder("vip_year_ali") }.orderId
        PayStandIn.markPaid(order)
        // The user is refetched after markPaid so that the page built next sees the paid
        // membership.
        fetchUser()
        val page = multProduct()
        val card = page.supportFragmentManager.fragments.single() as SubFeatureFragment
        // The card fills in after the page is set up, so the test waits for its badge before it
        // reads the price line.
        waitUntil("the card") { card.viewBinding.badgeText.visibility == View.VISIBLE }
        assertTrue(card.viewBinding.priceText.text.startsWith("会员到期："))
        card.viewBinding.badgeText.performClick()
        // Robolectric only records the started intent, and its component names the renewal
        // manager.
        assertEquals(RenewalManagerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun singleProductPage_showsItsProduct_noticeFirst_thenTheUnpaidOrderFails() {
        login(context)
        val activity = Robolectric.buildActivity(
            SingleProductActivity::class.java,
            Intent(context, SingleProductActivity::class.java).putExtra("source", "test")
        ).setup().get()
        val fragment = activity.mFragment
        waitUntil("the product") { fragment.mCurrentProduct != null && fragment.mBinding!!.titleText.text.isNotEmpty() }
        assertEquals("首月特惠，次月起18元/月", fragment.mBinding!!.titleText.text.toString())
        assertEquals("限时", fragment.mBinding!!.priceText.text.toString())

        fragment.mBinding!!.lottieView.performClick()
        val notice = ShadowDialog.getLatestDialog() as MemberNoticeDialog
        notice.viewBinding.subtitleText.performClick()
        assertTrue(fragment.mBinding!!.imageView.isSelected)
        waitUntil("the failure toast") { ShadowToast.getTextOfLatestToast() == "支付失败" }

        // Back closes the page only after its countdown.
        activity.onBackPressed()
        assertTrue(!activity.isFinishing)
        // The paused main looper's clock moves only when told to; four seconds of it lets the
        // countdown end before the second back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
