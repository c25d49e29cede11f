/*
 * Shows a confirmation dialog for turning off auto-renewal that cannot be cancelled or dismissed
 * by touching outside it. Its styling comes from attributes resolved against
 * RenewalManagerActivity.cancelRenewalDialogTheme. onCreate reads those colors and drawables into
 * fields, then bindViews applies them to the inflated layout and wires the two buttons. One button
 * only dismisses the dialog; the other runs the optional onRenewalCancel callback and then
 * dismisses it.
 */
package com.base.subscribe.module.renewal.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import com.base.subscribe.module.renewal.RenewalManagerActivity

/**
 * 二次确认取消订阅的弹窗
 */
class CancelRenewalDialog(
    ctx: Context,
    private val onRenewalCancel: (() -> Unit)?
) : Dialog(ctx, R.style.AppDialog) {

    /**
     * Kept so that show can check whether the constructor context is an Activity.
     */
    private val context = ctx

    /**
     * These fields are filled by onCreate before bindViews reads them; the initial values remain
     * only if the styled attributes array is null.
     */
    private var topBackground: Drawable? = null
    private var contentColor: Int = Color.BLACK
    private var buttonBackground: Drawable? = null
    private var buttonTextColor: Int = Color.BLACK
    private var bottomTextColor: Int = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_auto_renewal_layout)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Styled attributes are read through the dialog's own themed context
        val attr = getContext()?.theme?.obtainStyledAttributes(
            RenewalManagerActivity.cancelRenewalDialogTheme,
            R.styleable.CancelRenewalDialog
        )
        attr?.apply {
            // A missing drawable attribute falls back to a solid blue ColorDrawable. Missing
            // colors fall back to black, except the button text, which falls back to white.
            topBackground = attr.getDrawable(R.styleable.CancelRenewalDialog_topBackground) ?: ColorDrawable(Color.BLUE)
            contentColor = getColor(R.styleable.CancelRenewalDialog_contentColor, Color.BLACK)
            buttonBackground = attr.getDrawable(R.styleable.CancelRenewalDialog_buttonBackground) ?: ColorDrawable(Color.BLUE)
            buttonTextColor = getColor(R.styleable.CancelRenewalDialog_buttonTextColor, Color.WHITE)
            bottomTextColor = getColor(R.styleable.CancelRenewalDialog_bottomTextColor, Color.BLACK)
        }
        // Recycling before bindViews is fine because every value has already been read into a
        // field.
        attr?.recycle()
        bindViews()
    }

    /**
     * Must run after setContentView and the attribute read, because it looks up views in the
     * inflated layout and applies the stored styling.
     */
    fun bindViews() {
        val topBackgroundView = findViewById<AppCompatImageView>(R.id.top_background)
        topBackgroundView.setImageDrawable(topBackground)
        val bottomTextView = findViewById<AppCompatTextView>(R.id.tv_content)
        bottomTextView.setTextColor(contentColor)
        val cancelButton = findViewById<AppCompatTextView>(R.id.cancel)
        cancelButton.background = buttonBackground
        cancelButton.setTextColor(buttonTextColor)
        cancelButton.setOnClickListener { onCancelClicked(it) }
        val renewalButton = findViewById<AppCompatTextView>(R.id.renewal_cancel)
        renewalButton.setTextColor(bottomTextColor)
        renewalButton.setOnClickListener { onRenewalCancelClicked(it) }
    }

    /**
     * Returns without showing when the context is an Activity that is finishing or destroyed. A
     * BadTokenException from the window manager also ends the call without showing the dialog.
     */
    override fun show() {
        val activity = context
        if (activity is Activity) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (_: WindowManager.BadTokenException) {

        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * The callback runs before dismiss and is skipped when it is null.
     */
    private fun onRenewalCancelClicked(view: View) {
        onRenewalCancel?.invoke()
        dismiss()
    }

}
