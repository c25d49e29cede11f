/*
 * Shows the settings screen with an about-us entry, a back button and a notification switch. The
 * switch shows on only when the app's stored preference (MsgNotifySp) and the system notification
 * permission are both on. showIvSwitch draws the icon, saves the value to MsgNotifySp and copies
 * it to PayPush.notificationSwitch, so all three stay in step. Each resume re-reads both sources,
 * which picks up changes the user made in system settings.
 */
package com.almefen.translate.business.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.develop.kit.components.RDBaseActivity
import com.tools.pay.PayPush
import com.almefen.translate.R
import com.almefen.translate.business.mine.AboutUsActivity
import com.almefen.translate.databinding.ActivitySettingBinding
import com.almefen.translate.sp.MsgNotifySp
import com.almefen.translate.utils.LogHelper
import com.almefen.translate.utils.NotificationSystemUtils
import kotlinx.coroutines.launch

class SettingActivity : RDBaseActivity() {

    val viewBinding: ActivitySettingBinding by lazy {
        ActivitySettingBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val i = Intent(context, SettingActivity::class.java)
            ContextCompat.startActivity(context, i, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setupImmersionBar(R.color.white)
        viewBinding.clAboutUs.setOnClickListener {
            AboutUsActivity.startActivity(this)
        }

        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        // Flips the stored value and saves the new value before tryToSetting may leave for system
        // settings, so the resume check below sees the user's choice.
        viewBinding.clNotificationSwitch.setOnClickListener {
            val isOpen = MsgNotifySp.getInstance().getNotificationOpen()
            showIvSwitch(!isOpen)
            tryToSetting(!isOpen)
        }

        lifecycleScope.launch {
            // Runs again on every resume, including the return from the system settings page. If
            // the user chose on but left the system permission off, the result is false, and
            // showIvSwitch saves that false, turning the app preference back off.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val isAppOPen = MsgNotifySp.getInstance().getNotificationOpen()
                val isSettingOpen = NotificationManagerCompat.from(this@SettingActivity).areNotificationsEnabled()
                LogHelper.w("SettingView", "onResumed() isAppOPen = $isAppOPen")
                LogHelper.w("SettingView", "onResumed() isSettingOpen = $isSettingOpen")
                showIvSwitch(isAppOPen && isSettingOpen)
            }
        }
    }

    /**
     * Besides the icon, this saves the value and sets the PayPush flag, so a call here changes
     * stored state and does not only redraw.
     */
    fun showIvSwitch(isNotifyOpen: Boolean) {
        if (isNotifyOpen) {
            viewBinding.ivSwitch.setBackgroundResource(R.mipmap.icon_set_on)
        } else {
            viewBinding.ivSwitch.setBackgroundResource(R.mipmap.icon_set_off)
        }
        MsgNotifySp.getInstance().saveNotificationOpen(isNotifyOpen)
        PayPush.notificationSwitch = isNotifyOpen
    }

    /**
     * Only acts when switching on while the system has notifications disabled; switching off never
     * opens system settings.
     */
    fun tryToSetting(isOpen: Boolean) {
        if (isOpen) {
            val isNotified = NotificationManagerCompat.from(this).areNotificationsEnabled()
            LogHelper.d("SettingView", "areNotificationsEnabled = $isNotified")
            if (!isNotified) {
                NotificationSystemUtils.openNotifySetting(this)
            }
        }
    }
}
