/*
 * Shows a full-width, non-cancelable notice that describes a product's payment terms and links to
 * the VIP service agreement. onCreate sets the content from a lazily created binding and reads the
 * icon, background, colours, button drawable and agreement strings from themeStyle. It then
 * applies those values to the views. For the price line, a subscription with a non-zero subscribe
 * price hands the text to PaySdkManager with a NoticeTextBinder; any other product gets a text
 * built here. The close icon only dismisses, while the button dismisses and then runs onBtnClick.
 */
package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import app.sub.MemberNoticeBinderFactory
import app.sub.NoticeTextBinder
import app.sub.VipServiceSpan
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity

class MemberNoticeDialog(
    context: Context,
    val product: ProductEntity,
    val onBtnClick: (() -> Unit)?
) : Dialog(context, R.style.SubDialogStyle) {

    /**
     * Created on first access, inside onCreate's setContentView, from a factory that receives this
     * dialog.
     */
    val viewBinding by lazy(MemberNoticeBinderFactory(this))

    /**
     * Read only in onCreate, which runs on the first show, so a different style must be assigned
     * before then.
     */
    var themeStyle: Int = R.style.MemberNoticeDialog

    private var closeIcon: Drawable? = null
    private var background: Drawable? = null

    private var titleColor: Int = Color.BLACK

    var linkColor: Int = "#FF0660FC".toColorInt()

    private var protocolTextColor: Int = "#FF7E7975".toColorInt()

    /**
     * Always assigned in onCreate before use, because a missing theme drawable falls back to a
     * white ColorDrawable.
     */
    private lateinit var buttonBackground: Drawable

    private var buttonTextColor: Int = Color.BLACK

    /**
     * Filled from the theme in onCreate, and left empty when the attribute is absent.
     */
    var serviceProtocol: String = ""
    var renewalProtocol: String = ""

    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // Every attribute is copied into fields before the TypedArray is recycled.
        context.theme.obtainStyledAttributes(themeStyle, R.styleable.ProtocolDialogTheme).also {
            closeIcon = it.getDrawable(R.styleable.ProtocolDialogTheme_closeIcon)
                ?: AppCompatResources.getDrawable(context, R.drawable.ic_dialog_close)
            background = it.getDrawable(R.styleable.ProtocolDialogTheme_background)
                ?: AppCompatResources.getDrawable(context, R.drawable.bg_white_radius_16)

            titleColor = it.getColor(R.styleable.ProtocolDialogTheme_titleColor, Color.BLACK)

            linkColor =
                it.getColor(R.styleable.ProtocolDialogTheme_subLinkSpanColor, "#FF0660FC".toColorInt())
            protocolTextColor = it.getColor(
                R.styleable.ProtocolDialogTheme_subProtocolTextColor,
                "#FF7E7975".toColorInt()
            )

            buttonBackground = it.getDrawable(R.styleable.ProtocolDialogTheme_buttonBackground)
                ?: ColorDrawable(Color.WHITE)
            buttonTextColor =
                it.getColor(R.styleable.ProtocolDialogTheme_buttonTextColor, Color.BLACK)


            serviceProtocol = it.getString(R.styleable.ProtocolDialogTheme_vipServiceProtocol) ?: ""
            renewalProtocol = it.getString(R.styleable.ProtocolDialogTheme_vipRenewalProtocol) ?: ""
        }.recycle()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setWindowAnimations(R.style.show_bottom_in_out)
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
        }


        viewBinding.contentLayout.background = background
        viewBinding.iconImage.setImageDrawable(closeIcon)

        viewBinding.titleText.setTextColor(titleColor)


        viewBinding.priceText.setTextColor(protocolTextColor)
        // subtitleText acts as the confirm button and takes the button drawable and text colour.
        viewBinding.subtitleText.background = buttonBackground
        viewBinding.subtitleText.setTextColor(buttonTextColor)

        bindClickListeners()

        // Example: a subscription whose sku.subscribePrice is 0 takes the else branch and gets the
        // same text as a non-subscription product.
        if (product.isSubProduct() && product.sku.subscribePrice != 0L) {
            PaySdkManager.getAutoSubPrice(product.sku, NoticeTextBinder(this))
        } else {
            val protocolName = "《${context.getString(R.string.string_protocol_vip_service)}》"
            val text = context.getString(
                R.string.str_member_notice_bottom_forever,
                protocolName,
            )
            val spannableString = SpannableString(text)
            // indexOf finds where the bracketed name landed in the formatted text, so the span
            // covers exactly those characters, brackets included; a 6-character name gives an
            // 8-character span.
            val start = text.indexOf(protocolName)
            spannableString.setSpan(
                VipServiceSpan(this, linkColor),
                start,
                start + protocolName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A transparent highlight hides the tap colour, and LinkMovementMethod below lets the
            // text view pass taps to the span.
            viewBinding.priceText.highlightColor =
                ContextCompat.getColor(context, R.color.transparent)
            viewBinding.priceText.text = spannableString
            viewBinding.priceText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun bindClickListeners() {
        viewBinding.iconImage.setOnClickListener {
            dismiss()
        }
        viewBinding.subtitleText.setOnClickListener {
            dismiss()
            onBtnClick?.invoke()
        }
    }


}
