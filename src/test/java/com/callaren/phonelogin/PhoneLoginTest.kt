package com.callaren.phonelogin

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.login.AesEncryptor
import app.login.AgreementDialog
import com.callaren.phonelogin.data.PlCallback
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.AuthPageActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.LoginStandIn
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    private val events = mutableListOf<String>()
    private lateinit var host: Activity

    @Before
    fun setUp() {
        // Activities get their own display contexts, as on a device (the auth page and the web
        // page read the activity's display).
        System.setProperty("robolectric.createActivityContexts", "true")
        StandInServer.start()
        // The app sets the module up again once the device has its token from the pay server.
        idleUntil("the device token") { PhoneLoginHelper.params.tk.isNotEmpty() }
        // Retrofit is built by the first init in this JVM; build it again against the stand-in.
        if (PhoneLoginHelper.mRetrofit?.baseUrl()?.toString() != System.getProperty("host.login")) {
            PhoneLoginHelper.mRetrofit = null
            PhoneLoginHelper.init(PhoneLoginHelper.application, PhoneLoginHelper.params, false,
                PhoneLoginHelper.mKeyParams, PhoneLoginHelper.mProtocolParams)
        }
        PhoneLoginHelper.setLoginCallBack(object : PlCallback {
            override fun onLoginSuccess(type: String) { events += "success:$type" }
            override fun onLoginFail(type: String, code: String, reason: String, msg: String) { events += "fail:$type:$reason" }
            override fun onOneKeyLoginPageShow() { events += "page" }
            override fun onOneKeyLoginPageFail(aliCode: String, aliMsg: String) { events += "pageFail:$aliCode" }
            override fun onGetMsgAuthCodeSuc() { events += "codeSent" }
            override fun onGetMsgAuthCodeFail(code: String, reason: String, msg: String) { events += "codeFail:$reason" }
            override fun onLoginAliPayLogin(type: String) { events += "ali:$type" }
            override fun onInputPhoneShow(type: String) { events += "phonePage:$type" }
            override fun onInputMsgAuthCodeShow() { events += "codePage" }
            override fun onUserClose(type: String) { events += "close:$type" }
        })
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what; events $events")
    }

    private fun openAuthPage(): AuthPageActivity {
        PhoneLoginHelper.startOneKeyLogin(host, 14, false)
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(AuthPageActivity::class.java, intent).setup().get()
        idleUntil("the page") { "page" in events }
        return page
    }

    private fun <T : View> find(root: View, type: Class<T>, text: String): T? {
        if (type.isInstance(root) && (root as? TextView)?.text?.toString() == text) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, text)?.let { return it }
        return null
    }

    private fun openSmsPage(started: android.content.Intent): ActivityController<PlNoteLoginActivity> {
        val controller = Robolectric.buildActivity(PlNoteLoginActivity::class.java, started).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun currentPage(activity: PlNoteLoginActivity): Fragment {
        val nav = activity.supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        return nav.childFragmentManager.fragments.last()
    }

    @Test
    fun oneKeyLoginLogsInWithTheSdkToken() {
        val page = openAuthPage()
        // the page shows what the app registered: its close button and the SMS entry
        assertNotNull(page.findViewById<View>(R.id.ivPlClose))
        assertEquals("短信验证码登录", page.findViewById<TextView>(R.id.tvPlSms).text.toString())

        find(page.window.decorView, Button::class.java, "本机号码一键登录")!!.performClick()
        idleUntil("login") { events.any { it.startsWith("success") || it.startsWith("fail") } }

        assertEquals("success:one_key_login", events.last())
        assertTrue(page.isFinishing)
        var user: UserInfo? = null
        UserManager.fetchUserInfo { user = it }
        idleUntil("the user") { user != null }
        assertTrue(UserManager.isLogin())
    }

    @Test
    fun closingTheAuthPageIsNoFailure() {
        val page = openAuthPage()
        page.onBackPressed()
        idleUntil("close") { "close:one_key_login" in events }
        assertNull(shadowOf(host).nextStartedActivity)
        assertFalse(events.any { it.startsWith("fail") || it.startsWith("pageFail") })
    }

    @Test
    fun smsLoginShowsTheErrorForAWrongCodeThenLogsIn() {
        val page = openAuthPage()
        page.findViewById<View>(R.id.tvPlSms).let { (it.parent as View).performClick() }
        val controller = openSmsPage(shadowOf(page).nextStartedActivity)
        val activity = controller.get()
        assertTrue("phonePage:one_login_open" in events)

        val phone = "139" + (10000000 + (Math.random() * 89999999).toInt())
        activity.findViewById<EditText>(R.id.etInputPhone).setText(phone)
        // the agreement is not ticked: the dialog asks first, and its confirm sends the code
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        dialog.findViewById<View>(R.id.confirmBtn).performClick()
        idleUntil("the code page") { currentPage(activity) is PlVerifyInputFrag }
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        val reset = activity.findViewById<TextView>(R.id.tvResetGetVerify)
        assertFalse(reset.isEnabled)

        val code = LoginStandIn.lastCode(AesEncryptor.encrypt(phone))!!
        val wrong = ((code.toInt() + 1) % 1000000).toString().padStart(6, '0')
        activity.findViewById<EditText>(R.id.etInputVerify).setText(wrong)
        activity.findViewById<View>(R.id.btnGetSubmit).performClick()
        idleUntil("the refusal") { events.any { it.startsWith("fail:sms_login") } }
        assertEquals("fail:sms_login:验证码错误", events.last())

        activity.findViewById<EditText>(R.id.etInputVerify).setText(code)
        activity.findViewById<View>(R.id.btnGetSubmit).performClick()
        idleUntil("login") { "success:sms_login" in events }
        assertEquals(AesEncryptor.encrypt(phone), LoginStandIn.loggedIn(PhoneLoginHelper.params.tk))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyOrShortNumberAsksForNoCode() {
        PlNoteLoginActivity.startActivity(host, false, "dire_open")
        val activity = openSmsPage(shadowOf(host).nextStartedActivity).get()
        val button = activity.findViewById<View>(R.id.btnGetPhone)
        assertFalse(button.isEnabled)
        activity.findViewById<EditText>(R.id.etInputPhone).setText("1391234")
        assertFalse(button.isEnabled)
        activity.findViewById<EditText>(R.id.etInputPhone).setText("13912345678")
        assertTrue(button.isEnabled)
        assertNull(LoginStandIn.lastCode(AesEncryptor.encrypt("1391234")))
    }

    @Test
    fun askingAgainTooSoonShowsTheWaitText() {
        PlNoteLoginActivity.startActivity(host, false, "dire_open")
        val activity = openSmsPage(shadowOf(host).nextStartedActivity).get()
        activity.findViewById<View>(R.id.multipleIvAgree).performClick()
        activity.findViewById<EditText>(R.id.etInputPhone).setText("137" + (10000000 + (Math.random() * 89999999).toInt()))
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        idleUntil("the code page") { currentPage(activity) is PlVerifyInputFrag }

        activity.findViewById<View>(R.id.ivClose).performClick()
        idleUntil("the phone page") { currentPage(activity) !is PlVerifyInputFrag }
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        idleUntil("the refusal") { events.any { it.startsWith("codeFail") } }
        assertEquals("codeFail:H4002", events.last())
        assertEquals("获取验证码太频繁，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theProtocolLinkOpensItsPage() {
        PlNoteLoginActivity.startActivity(host, false, "dire_open")
        val activity = openSmsPage(shadowOf(host).nextStartedActivity).get()
        val info = activity.findViewById<TextView>(R.id.agreeInfo)
        val spans = (info.text as Spanned).getSpans(0, info.text.length, ClickableSpan::class.java)
        spans.last().onClick(info!!)

        val web = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("用户协议", web.findViewById<TextView>(R.id.tv_web_title).text.toString())
        assertEquals(PhoneLoginHelper.mProtocolParams.userProtocolUrl, shadowOf(web.webView).lastLoadedUrl)
    }
}
