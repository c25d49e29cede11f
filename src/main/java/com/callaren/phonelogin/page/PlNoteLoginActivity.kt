/*
 * Shows the note-login flow as a bottom panel over a dimmed or transparent background, with a
 * navigation host fragment supplying the screens. Callers start it through startActivity, which
 * packs a boolean flag and an open type into the intent. initNavigation reads them back, reports
 * the open type to the shared callback, and adds the flag to the navigation graph as an argument
 * before sliding the panel in. Closing takes two stages: finish animates the panel down, and
 * finishNow ends the activity afterwards. While alive, the activity keeps itself in
 * SharedLists.items.
 */
package com.callaren.phonelogin.page

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import app.login.ActivityUtils
import app.login.AnimatorEndListener
import app.login.FinishActivityAction
import app.login.KeyboardUtils
import app.login.NoteLoginBindingProvider
import app.login.PhoneLoginLog
import app.login.SharedLists
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener, Bean {
    private val binding by lazy(NoteLoginBindingProvider(this))

    companion object {
        const val STATE_EXTRA = "is_show_ali_login"
        const val STATE_EXTRA_OPEN_TYPE = "open_type"
        const val TYPE_EXTRA = "type_extra"

        fun startActivity(activity: Activity, isShowAliLogin: Boolean, openType: String) {
            val intent = Intent(activity, PlNoteLoginActivity::class.java)
            intent.putExtra(STATE_EXTRA, isShowAliLogin)
            intent.putExtra(STATE_EXTRA_OPEN_TYPE, openType)
            activity.startActivity(intent)
        }

        // Places the panel one full height below its resting spot, then animates translationY back
        // to 0 over 200 ms. It needs a laid-out height, which is why initNavigation posts it.
        private fun slideIn(activity: PlNoteLoginActivity) {
            activity.binding.panel.apply {
                translationY = height.toFloat()
                alpha = 1f
                animate()?.translationY(0f)?.setDuration(200)?.start()
            }
        }

    }

    private fun initNavigation() {
        val isShowAliLogin = intent.getBooleanExtra(STATE_EXTRA, false)
        // A missing open type falls back to "dire_open". Only "one_login_open" gets a transparent
        // background on the next lines; every other value gets the semi-transparent color.
        val openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        PhoneLoginLog.logError("PhoneLoginHelper", "openType:$openType")
        PhoneLoginHelper.mPlCallback?.onInputPhoneShow(openType)
        binding.background.setBackgroundColor(if (openType != "one_login_open") ContextCompat.getColor(this, R.color.color_b3000000) else Color.TRANSPARENT)

        // 初始化导航控制器
        val plNavHostFragment = supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        val navController = plNavHostFragment.navController
        val navGraph = navController.graph

        // 设置起始参数
        val argument = NavArgument.Builder()
            .setDefaultValue(Bundle().apply {
                putBoolean(STATE_EXTRA, isShowAliLogin)
            })
            .build()

        // The argument is registered under TYPE_EXTRA, but its default is a Bundle holding the
        // flag under STATE_EXTRA, so destinations must read it one level down.
        navGraph.addArgument(TYPE_EXTRA, argument)
        binding.panel.post { slideIn(this) }
    }

    /**
     * Does not call super here; the panel slides down by its own height over 200 ms, and the
     * listener does the real finish when the animation ends.
     */
    override fun finish() {
        val finishListener = FinishActivityAction(this)
        binding.panel.apply {
            animate()
                .translationY(height.toFloat())
                .setDuration(200).setListener(AnimatorEndListener(finishListener))
                .start()
        }
    }

    /**
     * The finish that FinishActivityAction runs once the slide-down has ended.
     */
    internal fun finishNow() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Zero transitions turn off the window animation, so only the panel slide is seen.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        ActivityUtils.setup(this)
        // The contains check keeps this instance from being added twice; onDestroy removes it
        // again.
        with(SharedLists.items) {
            PhoneLoginLog.logError("PhoneLoginHelper", "register:${contains(this@PlNoteLoginActivity)}")
            if (!contains(this@PlNoteLoginActivity)) {
                add(this@PlNoteLoginActivity)
            }
        }
        setContentView(binding.root)
        initNavigation()
    }

    override fun onDestroy() {
        KeyboardUtils.removeKeyboardListener(window)
        with(SharedLists.items) {
            PhoneLoginLog.logError("PhoneLoginHelper", "unRegister:${contains(this@PlNoteLoginActivity)}")
            if (contains(this@PlNoteLoginActivity)) {
                remove(this@PlNoteLoginActivity)
            }
        }
        super.onDestroy()
    }

    /**
     * PlPageListener callbacks go through the animated finish.
     */
    override fun onListener() {
        finish()
    }

}
