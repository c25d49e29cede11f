/*
 * Shows a non-cancelable purchase-success dialog as a DialogFragment, styled from a theme resource
 * and topped by a looping Lottie animation. onCreate reads the colours, button drawable and
 * animation file from themeStyle. onCreateDialog then inflates the layout, applies those values to
 * the title, button and animation, and sizes the window. Callers create it with newInstance and
 * open it through showDialog, which stores the click callback that the button runs after
 * dismissing.
 */
package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.sub.DensityUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.subscribe.R

@Keep
class ForeverVipBuySuccessDialog : DialogFragment() {

    /**
     * Only read in onCreate, so a different style must be assigned before the fragment is shown.
     */
    var themeStyle: Int = R.style.SubSuccessDialog
    private var mListener: (() -> Unit)? = null

    private var lottieRes: String = DEFAULT_BUTTON_LOTTIE
    private var titleColor: Int = Color.BLACK
    private var buttonBackground: Drawable? = null
    private var buttonTextColor: Int = Color.BLACK

    private fun initThemeStyle() {
        // The TypedArray is recycled after reading; when context is null nothing is read and every
        // field keeps its initial value.
        context?.theme?.obtainStyledAttributes(themeStyle, R.styleable.SubSuccessDialog)
            ?.also {
                lottieRes = it.getString(R.styleable.SubSuccessDialog_lottieRes)
                    ?: DEFAULT_BUTTON_LOTTIE
                // A present but blank theme string is treated like a missing one, so setAnimation
                // gets the default file name rather than an empty one.
                if (lottieRes.isBlank()) {
                    lottieRes = DEFAULT_BUTTON_LOTTIE
                }
                titleColor = it.getColor(R.styleable.SubSuccessDialog_titleColor, Color.BLACK)
                buttonBackground = it.getDrawable(R.styleable.SubSuccessDialog_buttonBackground)
                    ?: ColorDrawable(Color.BLUE)
                buttonTextColor =
                    it.getColor(R.styleable.SubSuccessDialog_buttonTextColor, Color.WHITE)
            }?.recycle()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before the dialog exists, since onCreateDialog builds the dialog with
        // it.
        setStyle(STYLE_NORMAL, R.style.SubDialogStyle)
        initThemeStyle()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initMyDialog(dialog)
        return dialog
    }

    private fun initMyDialog(dialog: Dialog?) {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The fragment-level flag is also cleared because DialogFragment reapplies its own
            // cancelable flag to the dialog, which would otherwise undo the two calls above.
            this@ForeverVipBuySuccessDialog.setCancelable(false)
            setContentView(R.layout.dialog_forever_vip_buy_sunccess_layout)
            initViews(this)
            this.window?.setDimAmount(0.6f)
            this.window?.setGravity(Gravity.CENTER)
            this.window?.setStatusBarColor(Color.TRANSPARENT)
            // Adds 100dp of bottom padding inside the window, so the centred content sits higher
            // than the exact middle.
            this.window?.decorView?.setPadding(0, 0, 0, DensityUtils.dpToPx(100))
            this.window?.attributes?.let { params ->
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                this.window?.attributes = params
            }
            this.window?.setWindowAnimations(R.style.show_bottom_in_out)

        }
    }

    private fun initViews(dialog: Dialog) {
        dialog.apply {
            val titleTextView =
                findViewById<AppCompatTextView>(R.id.hello_auto_vip_buy_success_tv_title)
            titleTextView.setTextColor(titleColor)

            val buttonTextView =
                findViewById<AppCompatTextView>(R.id.hello_forever_vip_buy_success_bt)
            buttonTextView.setTextColor(buttonTextColor)
            buttonTextView.background = buttonBackground
            // Dismisses first, then runs the callback stored by showDialog; with no callback the
            // tap only closes the dialog.
            buttonTextView.setOnClickListener {
                this@ForeverVipBuySuccessDialog.dismiss()
                mListener?.invoke()
            }
            val lottieAnimationView: LottieAnimationView =
                findViewById(R.id.foreverVipSuccessLottie)
            lottieAnimationView.setAnimation(lottieRes)
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE)
            lottieAnimationView.playAnimation()
        }
    }

    private fun isShowing() = dialog?.isShowing == true

    fun showDialog(manager: FragmentManager,listener:()->Unit) {
        // show commits a fragment transaction, which throws once the manager has saved its state,
        // so the call is skipped.
        if (manager.isStateSaved) return
        // Repeat calls while this dialog is visible are ignored, and the earlier listener stays in
        // place.
        if (isShowing()) return
        mListener=listener
        show(manager, "ForeverVipBuySuccessDialog")
    }

    @Keep
    companion object {
        fun newInstance(): ForeverVipBuySuccessDialog {
            val args = Bundle()
            val fragment = ForeverVipBuySuccessDialog()
            fragment.arguments = args
            return fragment
        }

        private const val DEFAULT_BUTTON_LOTTIE = "lottie_vip_bug_success.json"
    }
}
