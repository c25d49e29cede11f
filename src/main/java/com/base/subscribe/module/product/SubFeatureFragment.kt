/*
 * Shows a card screen that reports a pay_show event each time its view is created. On every resume
 * it asks UserManager for user info, handing the result to a UserInfoBinder for this fragment. Its
 * click handlers close the hosting activity, open login for a signed-out user (showing a warning
 * dialog first when UserManager reports VIP), or open MemberNoticeActivity. The source string
 * comes from the arguments built by newInstance.
 */
package com.base.subscribe.module.product

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.sub.LoginAction
import app.sub.Logger2
import app.sub.ShapedCardBinding
import app.sub.UserInfoBinder
import com.base.subscribe.UserManager
import com.base.subscribe.dialog.VipBindWarnDialog
import com.almefen.translate.business.login.AliLoginActivity
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.`fun`.report.sdk.FunReportSdk

class SubFeatureFragment : Fragment() {

    @Keep
    companion object {

        private const val TAG = "SubFeatureFragment"
        /**
         * Argument key read back in onCreate.
         */
        const val EXTRA_SOURCE = "source"

        @JvmStatic
        fun newInstance(source: String = ""): SubFeatureFragment =
            SubFeatureFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SOURCE, source)
                }
            }

    }

    lateinit var viewBinding: ShapedCardBinding

    var mSource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // newInstance always stores a string (empty by default), so "setting_page" applies
            // only when the arguments lack this key. With no arguments at all, mSource stays
            // empty.
            mSource = arguments?.getString(EXTRA_SOURCE) ?: "setting_page"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        viewBinding = ShapedCardBinding.inflate(inflater, container, false)
        return viewBinding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(
            "XhReport",
            "event = pay_show"
        )
        // Runs on each view creation, so a fragment whose view is rebuilt reports the event again.
        FunReportSdk.getInstance().onEvent("pay_show")
        initView()
    }


    override fun onResume() {
        super.onResume()
        // Refetching here updates the card after the user returns from login or any other screen.
        parseUserInfo()
    }

    // Sizes the status bar placeholder to the top system inset
    private fun initStatus() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.divider) { v, insets ->
            val params = viewBinding.divider.layoutParams
            (params as ViewGroup.MarginLayoutParams).height = insets.systemWindowInsetTop
            viewBinding.divider.layoutParams = params
            // Returning the insets unconsumed lets the rest of the view hierarchy receive them
            // too.
            insets
        }
    }

    fun doLogin() {
        AliLoginActivity.launch(context)
    }

    fun parseUserInfo() {
        UserManager.fetchUserInfo(UserInfoBinder(this))
    }

    fun initView() {
        initStatus()
        viewBinding.iconImage.setOnClickListener {
            activity?.finish()
        }
        // A tap from a logged-in user does nothing. The VIP check comes first, so a signed-out VIP
        // sees VipBindWarnDialog instead of going straight to login.
        viewBinding.contentLayout.setOnClickListener {
            if (!UserManager.isLogin()) {
                if (UserManager.isVip()) {
                    context?.run {
                        VipBindWarnDialog(this, LoginAction(this@SubFeatureFragment)).show()
                    }
                } else {
                    doLogin()
                }
            }
        }

        viewBinding.subtitleText.setOnClickListener {
            context?.run {
                // Launched without options, and skipped when the fragment is detached and context
                // is null.
                ContextCompat.startActivity(this, Intent(this, MemberNoticeActivity::class.java), null)
            }
        }
    }

}
