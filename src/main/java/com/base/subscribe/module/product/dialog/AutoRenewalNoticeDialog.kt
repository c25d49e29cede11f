/*
 * Shows a full-width notice dialog that cannot be cancelled and takes its colors and backgrounds
 * from a theme style. In onCreate, initThemeStyle reads the AutoRenewalNoticeDialog attributes of
 * themeStyle into the private fields. setType then copies those fields onto the content container,
 * title, message and confirm button. The confirm button dismisses the dialog through a debounced
 * click handler. themeStyle is read only during onCreate, so it must be assigned before the dialog
 * is created.
 */
package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import app.sub.AutoRenewalNoticeBinding
import app.sub.AutoRenewalNoticeInflater
import app.sub.DismissClickHandler
import app.sub.bindDebouncedClick
import com.base.subscribe.R

@Keep
class AutoRenewalNoticeDialog(context: Context) : Dialog(context, R.style.SubDialogStyle) {
    val viewBinding: AutoRenewalNoticeBinding by lazy(AutoRenewalNoticeInflater(this))
    var themeStyle: Int = R.style.AutoRenewalNoticeDialog
    private var background: Drawable? = null
    private var titleColor: Int = Color.BLACK
    private var contentColor: Int = Color.BLACK
    private var buttonBackground: Drawable? = null
    private var buttonTextColor: Int = Color.BLACK

    private fun initThemeStyle() {
        val styledAttrs = context?.theme?.obtainStyledAttributes(
            themeStyle,
            R.styleable.AutoRenewalNoticeDialog
        )
        // Each attribute missing from the style falls back to a default: the rounded white
        // drawable for the background, solid blue for the button background, white for the button
        // text, and black for the title and message.
        styledAttrs?.let { array ->
            background = array.getDrawable(R.styleable.AutoRenewalNoticeDialog_background)
                ?: AppCompatResources.getDrawable(context!!, R.drawable.bg_white_radius_16)
            titleColor = array.getColor(R.styleable.AutoRenewalNoticeDialog_titleColor, Color.BLACK)
            contentColor =
                array.getColor(R.styleable.AutoRenewalNoticeDialog_contentColor, Color.BLACK)
            buttonBackground = array.getDrawable(R.styleable.AutoRenewalNoticeDialog_buttonBackground)
                ?: ColorDrawable(Color.BLUE)
            buttonTextColor = array.getColor(R.styleable.AutoRenewalNoticeDialog_buttonTextColor, Color.WHITE)
        }
        // The TypedArray is recycled once the values are copied into fields; no view reads it
        // afterwards.
        styledAttrs?.recycle()
    }

    private fun setType() {
        viewBinding.content.background = background
        viewBinding.title.setTextColor(titleColor)
        viewBinding.msg.setTextColor(contentColor)
        viewBinding.confirm.background = buttonBackground
        viewBinding.confirm.setTextColor(buttonTextColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        initThemeStyle() // ✅ 自动读取主题样式

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)

        // This must run after initThemeStyle, or the views would get the field defaults (black
        // text and null backgrounds) instead of the theme values.
        setType()
        viewBinding.confirm.bindDebouncedClick(DismissClickHandler(this)) // 点击事件
    }
}
