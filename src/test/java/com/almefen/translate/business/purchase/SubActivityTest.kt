package com.almefen.translate.business.purchase

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import com.almefen.translate.Launcher
import com.almefen.translate.business.main.MainActivity
import com.almefen.translate.business.main.home.HomeFragment
import androidx.test.core.app.ApplicationProvider
import com.base.subscribe.PaySdkManager
import com.base.subscribe.SubTestSupport.clickLink
import com.base.subscribe.SubTestSupport.login
import com.base.subscribe.SubTestSupport.token
import com.base.subscribe.SubTestSupport.waitUntil
import com.base.subscribe.UserManager
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tools.pay.WXHandler
import com.tools.pay.WeChatPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.PayStandIn
import java.time.Duration

/**
 * The paywall as the app opens it (the Home banner's SubActivity.openPurchase, request 1001) against
 * the pay stand-in: products, the member notice, the unpaid and the paid purchase, the exit offer, and
 * the notice and protocol pages.
 */
@RunWith(RobolectricTestRunner::class)
class SubActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Opens the paywall the way the app does: the Home tab's banner calls SubActivity.openPurchase
     * (request 1001) with its source.
     */
    private fun openPaywall(): ActivityController<SubActivity> {
        // setup() runs create, start and resume; the idle() then runs posted main-looper work so
        // the Home fragment and its banner exist before mFragments[0] is read.
        val main = Robolectric.buildActivity(Launcher.activity(), Launcher.intent()).setup().get() as MainActivity
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.pagerAdapter.mFragments[0] as HomeFragment
        // The banner's first child is its pager, and the first page is the one clicked. If the
        // banner order changes, the class and SOURCE checks below fail.
        val pager = home.mAdapter.mBanner.getChildAt(0) as ViewGroup
        pager.getChildAt(0).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        // The paywall is started for a result, so the start is read from
        // nextStartedActivityForResult. The same intent is reused so SubActivity gets the real
        // SOURCE extra.
        assertEquals(SubActivity::class.java.name, started.intent.component!!.className)
        assertEquals("home_banner", started.intent.getStringExtra("SOURCE"))
        val controller = Robolectric.buildActivity(SubActivity::class.java, started.intent).setup()
        // Products load asynchronously and productAdapter stays null until they arrive, so every
        // test that touches the list relies on this wait.
        waitUntil("the products") { fragment(controller.get()).productAdapter != null }
        return controller
    }

    private fun fragment(activity: SubActivity) =
        activity.supportFragmentManager.fragments.first { it is MultProductFragment } as MultProductFragment

    private fun productTitles(fragment: MultProductFragment) = fragment.productAdapter!!.products.map { it.sku.name }

    private fun clickProduct(fragment: MultProductFragment, name: String) {
        // indexOf gives -1 for an unknown name, and findViewHolderForAdapterPosition(-1) is null,
        // so a misspelt name fails with a NullPointerException rather than an assertion.
        val position = productTitles(fragment).indexOf(name)
        fragment.viewBinding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Idle so the click's posted updates (pay method, hint) are applied before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Orders are looked up by the login token, so only orders of the user logged in by
     * login(context) are seen.
     */
    private fun orders() = PayStandIn.orders(token(context))

    @Test
    fun paywall_listsTheProducts_noticeFirst_thenTheUnpaidOrderFails() {
        val activity = openPaywall().get()
        val fragment = fragment(activity)
        // One product per name: the WeChat and Alipay skus of a plan are merged.
        assertEquals(listOf("连续包月", "12个月会员", "永久会员"), productTitles(fragment))
        // The default subscription pays with Alipay only, with its renewal terms.
        assertTrue(fragment.viewBinding.rbAliPay.isChecked)
        assertEquals(android.view.View.GONE, fragment.viewBinding.rbWxPay.visibility)
        assertEquals("到期按18元/月自动续费，可随时取消", fragment.viewBinding.tvRenewalHint.text.toString())

        // With the protocol box unticked, the buy button opens the member notice instead of
        // paying.
        login(context)
        fragment.viewBinding.tvBottomBtn.performClick()
        val notice = ShadowDialog.getLatestDialog() as MemberNoticeDialog
        assertTrue(notice.isShowing)
        assertTrue(notice.viewBinding.priceText.text.toString().contains("18元/月"))
        assertFalse(fragment.viewBinding.cbProtocol.isChecked)

        // Agreeing ticks the box and pays; Alipay has no platform here, so the code's own failure path runs.
        notice.viewBinding.subtitleText.performClick()
        assertTrue(fragment.viewBinding.cbProtocol.isChecked)
        waitUntil("the failure toast") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertFalse(activity.isFinishing)
        assertFalse(UserManager.isVip())

        // A one-off plan pays with WeChat by default; the order is made on the server and stays unpaid.
        clickProduct(fragment, "永久会员")
        assertTrue(fragment.viewBinding.rbWxPay.isChecked)
        // Reset so the wait below cannot be met by the toast left from the Alipay failure.
        ShadowToast.reset()
        fragment.viewBinding.tvBottomBtn.performClick()
        waitUntil("the failure toast") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        // single() requires exactly one order under this token.
        assertFalse(PayStandIn.isPaid(orders().single()))
        // 1002 is the result code a paid purchase returns (see the paid test), so it must not be
        // set for an unpaid order.
        assertNotEquals(1002, shadowOf(activity).resultCode)
    }

    @Test
    fun paidOrder_showsTheSuccessDialog_andTheCallerGets1002() {
        // WeChat is installed on this device; the server decides whether the order is paid.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        login(context)
        val activity = openPaywall().get()
        val fragment = fragment(activity)
        clickProduct(fragment, "永久会员")
        // The success dialog is a child fragment of the product fragment, not a platform Dialog,
        // so ShadowDialog cannot find it.
        fun successDialog() = fragment.childFragmentManager.fragments.firstOrNull { it is ForeverVipBuySuccessDialog } as ForeverVipBuySuccessDialog?

        // WeChat reports success for an order the server has not been paid for: the app asks the
        // server for the user, who is no VIP, so nothing is granted.
        fragment.viewBinding.tvBottomBtn.performClick()
        // A non-null payCallback means the order was handed to WeChat. The reply is then delivered
        // through WXHandler.onResp with errCode 0.
        waitUntil("WeChat to be asked") { WeChatPlatform.payCallback != null }
        WXHandler().onResp(PayResp().apply { errCode = 0 })
        // There is no event to wait on for the user check, so this spends 26 polls of waitUntil.
        // With fewer polls the asserts below could run before the check and pass without testing
        // anything.
        var polls = 0
        waitUntil("the user check") { ++polls > 25 }
        assertEquals(null, successDialog())
        assertFalse(UserManager.isVip())

        // The next order is paid on the server (the test's own call) before WeChat answers.
        fragment.viewBinding.tvBottomBtn.performClick()
        // orders().last() is the new order only once the size is 2, so markPaid must wait for both
        // conditions.
        waitUntil("the second order") { orders().size == 2 && WeChatPlatform.payCallback != null }
        PayStandIn.markPaid(orders().last())
        WXHandler().onResp(PayResp().apply { errCode = 0 })
        waitUntil("the success dialog") { successDialog() != null }
        assertTrue(UserManager.isVip())
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        successDialog()!!.dialog!!.findViewById<android.view.View>(com.almefen.translate.R.id.hello_forever_vip_buy_success_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The success dialog's button sets 1002 and finishes the page.
        assertEquals(1002, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun close_showsTheExitOffer_whichNeedsTheAgreement_andClosingItEndsThePage() {
        login(context)
        val activity = openPaywall().get()
        val fragment = fragment(activity)
        // The exit offer's product loads separately. mExitDialog must already exist here, or the
        // !! throws.
        waitUntil("the exit product") { fragment.mExitDialog!!.exitSkus.isNotEmpty() }
        // Back does nothing until the close countdown has run.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(fragment.mExitDialog!!.isShowing)
        // Four seconds covers the close countdown, after which the back button is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(android.view.View.VISIBLE, fragment.viewBinding.back.visibility)

        fragment.viewBinding.back.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val exit = fragment.mExitDialog!!
        assertTrue(exit.isShowing)
        assertEquals("7天会员", exit.viewBinding.productName.text.toString())
        assertEquals("¥6", exit.viewBinding.productPrice.text.toString())

        // Paying from the exit offer also shows the member notice first, as on the main page.
        exit.viewBinding.payButton.performClick()
        val notice = ShadowDialog.getLatestDialog() as MemberNoticeDialog
        assertTrue(notice.isShowing)
        notice.viewBinding.iconImage.performClick()

        // Hiding the exit offer is what finishes the page.
        exit.viewBinding.hideButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnExitProduct_closingCancels() {
        // PAGE_EXIT_DIALOG is a static, set here to "page3" so the page has no exit offer and back
        // finishes straight away. It is not restored in this test.
        PaySdkManager.PAGE_EXIT_DIALOG = "page3"
        val activity = openPaywall().get()
        // Waits out the close countdown, before which back does nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun noticePage_protocolPages_andTheAutoRenewalHelp() {
        val activity = openPaywall().get()
        val fragment = fragment(activity)

        fragment.viewBinding.tvVipInstructions.performClick()
        val noticeIntent = shadowOf(activity).nextStartedActivity
        assertEquals(MemberNoticeActivity::class.java.name, noticeIntent.component!!.className)
        val noticePage = Robolectric.buildActivity(MemberNoticeActivity::class.java, noticeIntent).setup().get()
        noticePage.viewBinding.back.performClick()
        assertTrue(noticePage.isFinishing)

        clickLink(fragment.viewBinding.tvProtocol, "《会员服务协议》")
        val webIntent = shadowOf(activity).nextStartedActivity
        assertEquals("http://page.example/luyinwenzi/vip.html", webIntent.getStringExtra(WebClientActivity.EXTRA_URL))
        val web = Robolectric.buildActivity(WebClientActivity::class.java, webIntent).setup().get()
        assertEquals("会员服务协议", web.viewBinder.messageText.text.toString())

        // The help icon at the end of the protocol line explains auto-renewal.
        val text = fragment.viewBinding.tvProtocol.text as Spanned
        // The help span is taken as the last clickable span in the protocol text. A span added
        // after it would make this click the wrong one.
        text.getSpans(0, text.length, ClickableSpan::class.java).last().onClick(fragment.viewBinding.tvProtocol)
        val help = ShadowDialog.getLatestDialog() as AutoRenewalNoticeDialog
        assertTrue(help.isShowing)
        // The confirm button ignores taps within half a second of the last one (the clock starts near 0 here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        help.viewBinding.confirm.performClick()
        assertFalse(help.isShowing)
    }
}
