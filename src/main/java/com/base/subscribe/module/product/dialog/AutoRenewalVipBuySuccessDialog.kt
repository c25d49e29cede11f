/*
 * A dialog fragment shown after a VIP purchase succeeds. It displays the VIP expiry date and a
 * looping Lottie animation. Its confirm button dismisses the dialog and then invokes the listener
 * given to showDialog. A link to notification settings is visible only while notifications are
 * disabled. onCreate sets the dialog style and reads the SubSuccessDialog attributes of themeStyle
 * into the private fields. onCreateDialog then configures the window, and initViews applies those
 * fields, so the theme must be read before the dialog is built. onResume checks the notification
 * setting each time the fragment resumes, so the link disappears once the user enables
 * notifications in settings.
 */
package com.base.subscribe.module.product.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.sub.DateFormatter
import app.sub.DensityUtils
import com.airbnb.lottie.LottieAnimationView
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.tools.pay.PayPush

/**
 * 当前主要针对 vip 购买成功后的弹窗页面
 */
@Keep
class AutoRenewalVipBuySuccessDialog : DialogFragment() {
    /**
     * This is set when the settings link is tapped and cleared in onResume once notifications are
     * found enabled.
     */
    private var mIsGoSettingClick = false
    /**
     * This holds the listener from showDialog and is invoked after the confirm button dismisses
     * the dialog; it stays null if the fragment is shown without showDialog.
     */
    private var mListener: (() -> Unit)? = null
    /**
     * This is kept as a field so onResume can toggle its visibility; it is null until initViews
     * runs.
     */
    private var mTvGoOpened: AppCompatTextView? = null

    var themeStyle: Int = R.style.SubSuccessDialog
    private var lottieRes: String = DEFAULT_BUTTON_LOTTIE // 默认 Lottie 文件名
    private var titleColor: Int = Color.BLACK
    private var contentColor: Int = Color.BLACK
    private var openDrawable: Drawable? = null
    private var openTextColor: Int = Color.BLACK
    private var buttonBackground: Drawable? = null
    private var buttonTextColor: Int = Color.BLACK

    private fun initMyDialog(dialog: Dialog?) {
        dialog ?: return
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Cancelability is set on the fragment as well, because DialogFragment applies its own
        // cancelable flag to the dialog it manages.
        setCancelable(false)
        dialog.setContentView(R.layout.dialog_auto_vip_buy_sunccess_layout)
        // initViews reads the themed fields, so it relies on initThemeStyle having already run in
        // onCreate.
        initViews(dialog)
        dialog.window?.setDimAmount(0.6f)
        dialog.window?.setGravity(Gravity.CENTER) //设置居中
        dialog.window?.setStatusBarColor(Color.TRANSPARENT)
        // This adds 100dp of empty space below the content inside the window.
        dialog.window?.decorView?.setPadding(0, 0, 0, DensityUtils.dpToPx(100))
        val params = dialog.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.setAttributes(params)
        dialog.window?.setWindowAnimations(R.style.show_bottom_in_out)
    }

    private fun initThemeStyle() {
        val styledAttrs = context?.theme?.obtainStyledAttributes(
            themeStyle,
            R.styleable.SubSuccessDialog
        )
        styledAttrs?.let { array ->
            lottieRes = array.getString(R.styleable.SubSuccessDialog_lottieRes) ?: DEFAULT_BUTTON_LOTTIE
            // A blank string is treated like a missing attribute, so the animation always receives
            // a non-blank asset name.
            if(lottieRes.isBlank()){
                lottieRes = DEFAULT_BUTTON_LOTTIE
            }
            titleColor = array.getColor(R.styleable.SubSuccessDialog_titleColor, Color.BLACK)
            contentColor = array.getColor(R.styleable.SubSuccessDialog_contentColor, Color.BLACK)
            openTextColor = array.getColor(R.styleable.SubSuccessDialog_openTextColor, Color.BLACK)
            // A missing drawable falls back to the arrow icon, and a missing button background
            // falls back to solid blue.
            openDrawable = array.getDrawable(R.styleable.SubSuccessDialog_openDrawable)
                ?: AppCompatResources.getDrawable(context!!, R.drawable.ic_arrow_right)
            buttonBackground = array.getDrawable(R.styleable.SubSuccessDialog_buttonBackground)
                ?: ColorDrawable(Color.BLUE)
            buttonTextColor = array.getColor(R.styleable.SubSuccessDialog_buttonTextColor, Color.WHITE)
        }
        styledAttrs?.recycle()
    }

    private fun initViews(dialog: Dialog) {
        val btnOk = dialog.findViewById<AppCompatTextView>(R.id.hello_auto_vip_buy_success_bt)
        btnOk.setTextColor(buttonTextColor)
        btnOk.background = buttonBackground
        btnOk.setOnClickListener {
            this.dismiss()
            // 状态成功和弹窗消失，这里直接回调结果给外部调用
            mListener?.invoke()
        }

        val tvInfo = dialog.findViewById<AppCompatTextView>(R.id.hello_auto_vip_buy_success_tv_info)
        // The expiry timestamp from UserManager is formatted as yyyy-MM-dd and substituted into
        // the info string.
        val date = DateFormatter.format("yyyy-MM-dd", UserManager.vipExpireTimeTimestamp())
        tvInfo.text = this.context?.resources?.getString(
            R.string.str_auto_vip_buy_success_info,
            date
        )
        tvInfo.setTextColor(contentColor)

        mTvGoOpened = dialog.findViewById(R.id.auto_vip_buy_success_tv_go_opened)
        mTvGoOpened?.setTextColor(openTextColor)
        mTvGoOpened?.setCompoundDrawablesWithIntrinsicBounds(null, null, openDrawable, null)
        mTvGoOpened?.setOnClickListener {
            // This flag records the tap so onResume, after the user returns from settings, can
            // tell the visit happened.
            mIsGoSettingClick = true
            PayPush.openNotificationSettings()
        }

        val autoVipBuySuccessLottie = dialog.findViewById<LottieAnimationView>(R.id.autoVipBuySuccessLottie)
        autoVipBuySuccessLottie.setAnimation(lottieRes)
        autoVipBuySuccessLottie.repeatCount = ValueAnimator.INFINITE
        autoVipBuySuccessLottie.playAnimation()
    }

    private fun isShowing(): Boolean {
        // This stays false until onCreateDialog has produced a dialog, because the fragment's
        // dialog is null before that.
        return dialog?.isShowing ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects dialogs created after it is called, so it has to run here, before
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.SubDialogStyle)

        initThemeStyle() // ✅ 自动读取主题样式
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initMyDialog(dialog)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            val enabled = NotificationManagerCompat.from(it).areNotificationsEnabled()
            // The link is hidden once notifications are enabled, for example after the user turns
            // them on from the settings screen.
            mTvGoOpened?.visibility = if (!enabled) View.VISIBLE else View.GONE
            if (mIsGoSettingClick && enabled) {
                mIsGoSettingClick = false
            }
        }
    }

    @Keep
    companion object {
        private const val DEFAULT_BUTTON_LOTTIE = "lottie_vip_bug_success.json"
        /**
         * The fragment is created with an empty arguments bundle.
         */
        fun newInstance(): AutoRenewalVipBuySuccessDialog {
            val args = Bundle()
            val fragment = AutoRenewalVipBuySuccessDialog()
            fragment.arguments = args
            return fragment
        }
    }

    fun showDialog(manager: FragmentManager, listener: () -> Unit) {
        // Committing the show transaction after state is saved would throw, so the call is skipped
        // instead.
        if (manager.isStateSaved) {
            return
        }
        // This prevents the same instance from being shown again while its dialog is already
        // visible.
        if (isShowing()) {
            return
        }
        // The listener is stored before show so that the confirm click can invoke it.
        this.mListener = listener
        show(manager, "ForeverVipBuySuccessDialog")
    }
}
