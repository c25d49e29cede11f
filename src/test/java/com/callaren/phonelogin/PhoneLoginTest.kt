/*
 * Runs the phone login flows under Robolectric, starting from OneLoginManager.oneLogin on a bare
 * host activity. Each started page is built by hand from the intent the page before it recorded,
 * and the tests wait on the main looper for the servers' answers. They cover the one-key login,
 * closing the auth page, SMS login with a wrong and then a right code, the phone number check, the
 * resend limit, the user protocol page, and the Alipay entry, which fails because no Alipay app is
 * installed.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.login.AesEncryptor
import app.login.AgreementDialog
import com.almefen.translate.business.login.AliLoginActivity
import com.almefen.translate.manager.OneLoginManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.AuthPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.JyStandIn
import standin.LoginStandIn
import java.time.Duration

/**
 * The login jobs from where the app starts them (OneLoginManager.oneLogin, as the Mine page does),
 * against the one-key SDK stand-in and the login, pay and com.jy server stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    /**
     * This activity only starts pages; the auth page and the SMS page are built from the intents
     * it records.
     */
    private lateinit var host: Activity
    /**
     * Set by the callback passed to oneLogin, so it becomes true only once a login completes.
     */
    private var loggedIn = false

    @Before
    fun setUp() {
        // Activities get their own display contexts, as on a device (the auth page and the web
        // page read the activity's display).
        System.setProperty("robolectric.createActivityContexts", "true")
        // The app sets the module up again once the device has its token from the pay server.
        idleUntil("the device token") { PhoneLoginHelper.params.tk.isNotEmpty() }
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Cleared so that test classes run after this one do not get activity contexts.
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * Makes up to 500 rounds, each running what is due on the main looper, checking, then sleeping
     * 10 ms, which is about five seconds of sleep in all. Unlike waitUntil, it never moves the
     * looper's clock, so tasks posted with a delay stay queued.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun openAuthPage(withAlipay: Boolean = false): AuthPageActivity {
        OneLoginManager.oneLogin(host, "mine", withAlipay) { loggedIn = true }
        // oneLogin started the auth page from the host, but Robolectric only recorded the intent,
        // so the page is built from that intent here.
        val page = Robolectric.buildActivity(AuthPageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * A depth-first search for the first view of the given type that is a TextView showing exactly
     * the given text. Children are searched in order, and null comes back when nothing matches.
     */
    private fun <T : View> find(root: View, type: Class<T>, text: String): T? {
        if (type.isInstance(root) && (root as? TextView)?.text?.toString() == text) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, text)?.let { return it }
        return null
    }

    private fun openSmsPage(started: Intent): PlNoteLoginActivity {
        val activity = Robolectric.buildActivity(PlNoteLoginActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun currentPage(activity: PlNoteLoginActivity): Fragment {
        val nav = activity.supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        // The last child fragment of the nav host is the one on screen.
        return nav.childFragmentManager.fragments.last()
    }

    /**
     * Appends 10000000 plus a random number up to 89999998, which gives eight digits, so the
     * prefix 139 yields an eleven-digit number such as 13912345678 and repeated tests rarely reuse
     * a number.
     */
    private fun newNumber(prefix: String) = prefix + (10000000 + (Math.random() * 89999999).toInt())

    @Test
    fun oneKeyLoginLogsTheUserIn() {
        val page = openAuthPage()
        // the page shows what the app registered: its close button and the SMS entry
        assertNotNull(page.findViewById<View>(R.id.ivPlClose))
        assertEquals("短信验证码登录", page.findViewById<TextView>(R.id.tvPlSms).text.toString())

        // The one-key button is found by its text among the window's views.
        find(page.window.decorView, Button::class.java, "本机号码一键登录")!!.performClick()
        idleUntil("the login") { loggedIn }
        assertTrue(page.isFinishing)
        var user: UserInfo? = null
        UserManager.fetchUserInfo { user = it }
        idleUntil("the user") { user != null }
        assertTrue(UserManager.isLogin())
    }

    @Test
    fun closingTheAuthPageOpensNoSmsPage() {
        val page = openAuthPage()
        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        // No intent was recorded after the back, so no SMS page was started.
        assertNull(shadowOf(host).nextStartedActivity)
        assertFalse(loggedIn)
    }

    @Test
    fun smsLoginShowsTheErrorForAWrongCodeThenLogsIn() {
        val page = openAuthPage()
        (page.findViewById<View>(R.id.tvPlSms).parent as View).performClick()
        val activity = openSmsPage(shadowOf(page).nextStartedActivity)

        val phone = newNumber("139")
        activity.findViewById<EditText>(R.id.etInputPhone).setText(phone)
        // the agreement is not ticked: the dialog asks first, and its confirm sends the code
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        (ShadowDialog.getLatestDialog() as AgreementDialog).findViewById<View>(R.id.confirmBtn).performClick()
        idleUntil("the code page") { currentPage(activity) is PlVerifyInputFrag }
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        // The resend link stays disabled right after a code is sent.
        assertFalse(activity.findViewById<TextView>(R.id.tvResetGetVerify).isEnabled)

        val code = LoginStandIn.lastCode(AesEncryptor.encrypt(phone))!!
        // A wrong code: one more than the real one, wrapped at a million and padded to six digits,
        // so 123456 becomes 123457 and 999999 becomes 000000.
        activity.findViewById<EditText>(R.id.etInputVerify).setText(((code.toInt() + 1) % 1000000).toString().padStart(6, '0'))
        activity.findViewById<View>(R.id.btnGetSubmit).performClick()
        idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "登录失败，请重试" }
        assertFalse(loggedIn)

        activity.findViewById<EditText>(R.id.etInputVerify).setText(code)
        activity.findViewById<View>(R.id.btnGetSubmit).performClick()
        idleUntil("the login") { loggedIn }
        // The page finishes only after some looper time passes, and 300 ms is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyOrShortNumberAsksForNoCode() {
        PlNoteLoginActivity.startActivity(host, false, "dire_open")
        val activity = openSmsPage(shadowOf(host).nextStartedActivity)
        val button = activity.findViewById<View>(R.id.btnGetPhone)
        assertFalse(button.isEnabled)
        // Seven digits keep the button off, and eleven digits turn it on.
        activity.findViewById<EditText>(R.id.etInputPhone).setText("1391234")
        assertFalse(button.isEnabled)
        activity.findViewById<EditText>(R.id.etInputPhone).setText("13912345678")
        assertTrue(button.isEnabled)
    }

    @Test
    fun askingAgainTooSoonShowsTheWaitText() {
        PlNoteLoginActivity.startActivity(host, false, "dire_open")
        val activity = openSmsPage(shadowOf(host).nextStartedActivity)
        // Ticking the agreement first means no agreement dialog comes up before the code is sent.
        activity.findViewById<View>(R.id.multipleIvAgree).performClick()
        activity.findViewById<EditText>(R.id.etInputPhone).setText(newNumber("137"))
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        idleUntil("the code page") { currentPage(activity) is PlVerifyInputFrag }

        activity.findViewById<View>(R.id.ivClose).performClick()
        idleUntil("the phone page") { currentPage(activity) !is PlVerifyInputFrag }
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        // A second request for the same number right after the first code is refused, and the page
        // stays on the phone input.
        idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "获取验证码太频繁，请稍后再试" }
        assertFalse(currentPage(activity) is PlVerifyInputFrag)
    }

    @Test
    fun theProtocolLinkOpensItsPage() {
        PlNoteLoginActivity.startActivity(host, false, "dire_open")
        val activity = openSmsPage(shadowOf(host).nextStartedActivity)
        val info = activity.findViewById<TextView>(R.id.agreeInfo)
        val spans = (info.text as Spanned).getSpans(0, info.text.length, ClickableSpan::class.java)
        // The last span is the user protocol link, as the page title checked below shows.
        spans.last().onClick(info!!)

        val web = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("用户协议", web.findViewById<TextView>(R.id.tv_web_title).text.toString())
        // The web view loaded exactly the protocol URL held in PhoneLoginHelper.
        assertEquals(PhoneLoginHelper.mProtocolParams.userProtocolUrl, shadowOf(web.webView).lastLoadedUrl)
    }

    @Test
    fun alipayLoginReachesTheSdkAndFailsWithoutTheAlipayApp() {
        val page = openAuthPage(withAlipay = true)
        page.findViewById<View>(R.id.llPLAliPayLogin).performClick()
        val ali = Robolectric.buildActivity(AliLoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Counts the authorization strings JyStandIn has issued so far, so the test can check that
        // the login asked for exactly one more.
        val issued = JyStandIn.authInfosIssued()

        ali.findViewById<View>(R.id.fl_wx_login).performClick()
        // Without the agreement ticked, the login only shows this toast.
        assertEquals("请先阅读并勾选同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast())
        ali.findViewById<View>(R.id.tv_login_bottom_info).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ali.findViewById<View>(R.id.fl_wx_login).performClick()
        // No Alipay app is installed, so the SDK's call ends in 登录失败 and the user stays logged
        // out.
        idleUntil("Alipay's answer") { ShadowToast.getTextOfLatestToast() == "登录失败" }
        assertEquals(issued + 1, JyStandIn.authInfosIssued())
        assertFalse(UserManager.isLogin())
    }
}
