/*
 * Walks the account-deletion screen with a logged-in user. StandInServer is started and
 * SubTestSupport logs in first. The unregister button must start disabled, and a tap on it must
 * only show a toast while the user stays logged in. After the agree checkbox is tapped, the button
 * enables, and tapping it closes the screen and leaves UserManager reporting no login.
 */
package com.almefen.translate.business.setting

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.base.subscribe.SubTestSupport
import com.base.subscribe.SubTestSupport.waitUntil
import com.base.subscribe.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class UnregisterActivityTest {

    @Test
    fun unregisterNeedsTheCheckboxThenLogsTheUserOut() {
        StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        SubTestSupport.login(context)
        assertTrue(UserManager.isLogin())

        val activity = Robolectric.buildActivity(UnregisterActivity::class.java).setup().get()
        assertFalse(activity.viewBinding.unregister.isEnabled)
        // performClick calls the click listener even on a disabled view, so this reaches the
        // screen's own check of the checkbox. Idling the looper lets the toast show.
        activity.viewBinding.unregister.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先勾选注销须知", ShadowToast.getTextOfLatestToast())
        assertTrue(UserManager.isLogin())

        activity.viewBinding.agree.performClick()
        assertTrue(activity.viewBinding.unregister.isEnabled)
        activity.viewBinding.unregister.performClick()
        // The outcome is awaited with waitUntil rather than asserted right after the click, and
        // the login state is checked only once the screen is finishing.
        waitUntil("the screen to close") { activity.isFinishing }
        assertFalse(UserManager.isLogin())
    }
}
