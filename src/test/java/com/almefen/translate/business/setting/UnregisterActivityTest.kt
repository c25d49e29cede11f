package com.almefen.translate.business.setting

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.base.subscribe.UserManager
import dgb.io.TokenProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.PayStandIn
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class UnregisterActivityTest {

    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun fetchUser() {
        var done = false
        UserManager.fetchUserInfo { done = true }
        waitUntil("the user") { done }
    }

    @Test
    fun unregisterNeedsTheCheckboxThenLogsTheUserOut() {
        StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        fetchUser()
        PayStandIn.bindAccount(TokenProvider.getTK(context), "2088000000000001")
        fetchUser()
        assertTrue(UserManager.isLogin())

        val activity = Robolectric.buildActivity(UnregisterActivity::class.java).setup().get()
        assertFalse(activity.viewBinding.unregister.isEnabled)
        activity.viewBinding.unregister.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先勾选注销须知", ShadowToast.getTextOfLatestToast())
        assertTrue(UserManager.isLogin())

        activity.viewBinding.agree.performClick()
        assertTrue(activity.viewBinding.unregister.isEnabled)
        activity.viewBinding.unregister.performClick()
        waitUntil("the screen to close") { activity.isFinishing }
        assertFalse(UserManager.isLogin())
    }
}
