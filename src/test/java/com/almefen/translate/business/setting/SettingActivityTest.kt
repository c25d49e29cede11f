/*
 * Checks three paths on the settings screen. The notification switch's drawable and its saved
 * value in MsgNotifySp and PayPush.notificationSwitch must hold across a fresh activity. Turning
 * the switch on while NotificationManager reports notifications disabled must open the system's
 * app notification page. The about-us row must open a screen showing the app name and version.
 * start builds and sets up a new SettingActivity, and switchArt reads the resource id the switch
 * background was created from, so drawables are compared by id.
 */
package com.almefen.translate.business.setting

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.widget.TextView
import com.almefen.translate.R
import com.almefen.translate.business.mine.AboutUsActivity
import com.almefen.translate.sp.MsgNotifySp
import com.tools.pay.PayPush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private fun start() = Robolectric.buildActivity(SettingActivity::class.java).setup()

    private fun switchArt(activity: SettingActivity) =
        shadowOf(activity.viewBinding.ivSwitch.background).createdFromResId

    @Test
    fun notificationSwitchIsKeptAcrossARestart() {
        val first = start()
        // The switch starts on, matching the MsgNotifySp default checked in PreferencesTest.
        assertEquals(R.mipmap.icon_set_on, switchArt(first.get()))
        first.get().viewBinding.clNotificationSwitch.performClick()
        assertEquals(R.mipmap.icon_set_off, switchArt(first.get()))
        // Destroying the first activity before building the second shows that the off state comes
        // from saved storage, not from the same instance.
        first.pause().stop().destroy()

        val second = start().get()
        assertEquals(R.mipmap.icon_set_off, switchArt(second))
        assertFalse(MsgNotifySp.getInstance().notificationOpen)
        assertFalse(PayPush.notificationSwitch)
    }

    @Test
    fun turningOnWhileTheSystemBlocksNotificationsOpensTheSystemPage() {
        // Saving off first makes the click below turn the switch on, which is the case this test
        // covers.
        MsgNotifySp.getInstance().saveNotificationOpen(false)
        val activity = start().get()
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The system block is set after setup and before the click, so anything the activity reads
        // at click time sees notifications disabled.
        shadowOf(manager).setNotificationsEnabled(false)
        activity.viewBinding.clNotificationSwitch.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun aboutUsShowsTheAppNameAndVersion() {
        val activity = start().get()
        activity.viewBinding.clAboutUs.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The started intent is fed into a new AboutUsActivity, so the check covers what that
        // intent actually opens rather than only its class name.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, intent).setup().get()
        assertEquals("录音转文字", about.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("版本号 1.0.0", about.findViewById<TextView>(R.id.tv_app_version).text.toString())
    }
}
