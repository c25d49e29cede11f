/*
 * Shows the exit offer for a single product: its name, current price, struck-through original
 * price, a row of features, a protocol line with tappable links, and pay, ad, close and give-up
 * buttons. onCreateView first reads colours and protocol URLs from the ProtocolDialogTheme
 * attributes of themeStyle, then inflates the binding. onViewCreated binds everything to the
 * product. If it finds no product, it returns and leaves the layout unbound. The setters only take
 * effect if they are called before the view is created, because their values are read only in
 * those two callbacks. The protocol links and the member notice both lead back here, to the web
 * pages and to the pay action.
 */
package com.base.subscribe.module.product.dialog

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.sub.ExitDialogAdClickAction
import app.sub.ExitDialogCloseAction
import app.sub.ExitPayAction
import app.sub.FeatureAdapter
import app.sub.HideButtonClickHandler
import app.sub.PayClickHandler
import app.sub.ProServiceClickListener
import app.sub.ProServiceClickListenerB
import app.sub.RenewalClickListener
import app.sub.VipExitDialogBinding
import app.sub.bindDebouncedClick
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.module.web.WebClientActivity

/**
 * The exit offer the paywall shows on close or back: the page's exit product (PAGE_EXIT_DIALOG)
 * with its own pay flow. It shows only once fetchExitProduct has found a product; paying needs the
 * agreement box ticked, otherwise the member notice comes first.
 */
class VipExitDetainmentDialog : BaseSubDialog() {

    /** The host's ad entry ("watch an ad instead"); shown only when showAdObtain is on. */
    interface AdCallback {
        fun onAdButtonClick()
    }

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VipExitDialogBinding

    /**
     * Null until the host sets it.
     */
    var adCallback: AdCallback? = null

    /**
     * Style whose attributes supply the colours and protocol URLs below. It is read once in
     * onCreateView, so changing it afterwards does not restyle a view that is already created.
     */
    private var themeStyle: Int = R.style.CustomExitDialogStyle
    private var memberNoticeDialogTheme: Int = R.style.MemberNoticeDialog
    private var showAdObtain: Boolean = false
    /**
     * setFeatureData copies entries into this list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val featureData = mutableListOf<FeatureInfo>()

    private var titleColor = Color.BLACK
    /**
     * These defaults stay in effect when the theme does not define the matching attribute.
     */
    private var linkColor = Color.parseColor("#FF0660FC")
    private var protocolTextColor = Color.parseColor("#FF999999")
    /**
     * Stays empty when the theme gives no URL. clickProService and clickproRenewal pass it on as
     * it is.
     */
    private var vipServiceProtocol = ""
    private var vipRenewalProtocol = ""

    /**
     * Kept so that showMemberNoticeDialog can refuse to open a second notice while one is showing.
     */
    private var mMemberNoticeDialog: MemberNoticeDialog? = null

    /**
     * False before the dialog exists (dialog is null) as well as after it is dismissed.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setThemeStyle(style: Int) {
        themeStyle = style
    }

    fun setMemberNoticeDialogTheme(style: Int) {
        memberNoticeDialogTheme = style
    }

    fun setShowAdObtain(show: Boolean) {
        showAdObtain = show
    }

    /**
     * Replaces the list rather than appending to it.
     */
    fun setFeatureData(features: List<FeatureInfo>) {
        featureData.clear()
        featureData.addAll(features)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base registers the login result here.
        super.onCreateView(inflater, container, savedInstanceState)
        // Each getColor falls back to the field's current value, and each missing string becomes
        // empty. With no context, nothing is read and all defaults stay.
        context?.theme?.obtainStyledAttributes(themeStyle, R.styleable.ProtocolDialogTheme)?.also {
            titleColor = it.getColor(R.styleable.ProtocolDialogTheme_titleColor, titleColor)
            linkColor = it.getColor(R.styleable.ProtocolDialogTheme_subLinkSpanColor, linkColor)
            protocolTextColor = it.getColor(R.styleable.ProtocolDialogTheme_subProtocolTextColor, protocolTextColor)
            vipServiceProtocol = it.getString(R.styleable.ProtocolDialogTheme_vipServiceProtocol) ?: ""
            vipRenewalProtocol = it.getString(R.styleable.ProtocolDialogTheme_vipRenewalProtocol) ?: ""
        }?.recycle()
        // attachToRoot is false because the DialogFragment attaches the returned root itself.
        viewBinding = VipExitDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses exitProduct and falls back to findExitProduct. If neither gives a product, no text,
        // price or click handler is set.
        val product = exitProduct ?: findExitProduct() ?: return
        viewBinding.title.setTextColor(titleColor)
        // Five or more features scroll sideways at a fixed width each (FeatureAdapter); fewer share the row.
        viewBinding.featureList.layoutManager = if (featureData.size >= 5) {
            LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            GridLayoutManager(view.context, featureData.size.coerceAtLeast(1))
        }
        viewBinding.featureList.adapter =
            FeatureAdapter(featureData, Color.parseColor("#FF555555"), -1, TypedValue.COMPLEX_UNIT_SP)

        viewBinding.productName.text = product.sku.name
        // The price arrives through a callback and gets the ¥ sign prepended here.
        PaySdkManager.getShowPrice(product.sku) { viewBinding.productPrice.text = "¥$it" }
        // This assignment replaces all paint flags, leaving only strike-through and anti-aliasing
        // set.
        viewBinding.productOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        PaySdkManager.getOriginalPrice(product.sku) { viewBinding.productOriginalPrice.text = it }
        // A missing or blank btnText keeps the layout's own button text.
        product.external?.btnText?.takeIf { it.isNotBlank() }?.let { viewBinding.payButton.text = it }

        // Reset each time the view is created, so a reshown dialog starts unticked.
        viewBinding.checkBox.isChecked = false
        bindProtocol(product)

        // Only visibility depends on showAdObtain. The click action is bound either way.
        viewBinding.adButton.visibility = if (showAdObtain) View.VISIBLE else View.GONE
        viewBinding.adButton.bindDebouncedClick(ExitDialogAdClickAction(this))
        viewBinding.hideButton.bindDebouncedClick(ExitDialogCloseAction(this))
        viewBinding.giveUp.setOnClickListener(HideButtonClickHandler(this))
        viewBinding.payButton.bindDebouncedClick(PayClickHandler(this, product))
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A subscription gets two links, the service terms and the renewal terms, in string_protocol.
     * A one-off product gets only the service link, with a different listener. Each span's start
     * comes from indexOf on the bracketed title, so the format strings must contain their
     * placeholders.
     */
    private fun bindProtocol(product: ProductEntity) {
        val service = "《${getString(R.string.string_protocol_vip_service)}》"
        val text: SpannableString
        if (product.isSubProduct) {
            val renewal = "《${getString(R.string.string_protocol_renewal)}》"
            val source = getString(R.string.string_protocol, service, renewal)
            text = SpannableString(source)
            val serviceStart = source.indexOf(service)
            text.setSpan(ProServiceClickListener(this, linkColor), serviceStart, serviceStart + service.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val renewalStart = source.indexOf(renewal)
            text.setSpan(RenewalClickListener(this, linkColor), renewalStart, renewalStart + renewal.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val source = getString(R.string.sub_once_time_info, service)
            text = SpannableString(source)
            val serviceStart = source.indexOf(service)
            text.setSpan(ProServiceClickListenerB(this, linkColor), serviceStart, serviceStart + service.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        viewBinding.protocolText.setTextColor(protocolTextColor)
        // A transparent highlight keeps a tapped link from being painted in the default selection
        // colour.
        viewBinding.protocolText.highlightColor = ContextCompat.getColor(requireContext(), R.color.transparent)
        viewBinding.protocolText.text = text
        // Lets the spans inside the text receive taps.
        viewBinding.protocolText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Subscriptions are paid with Alipay, as on the paywall; other products with their own sku's
     * channel.
     */
    fun getPayChannel(product: ProductEntity): Int {
        return if (product.isSubProduct) ProductEntity.PAY_WAY_ZFB else product.sku.payChannel
    }

    /**
     * The member notice for the exit product; its button ticks the box and pays.
     */
    fun showMemberNoticeDialog() {
        if (mMemberNoticeDialog?.isShowing == true) return
        // Reads exitProduct only, without the findExitProduct fallback, so it does nothing while
        // that field is null.
        val product = exitProduct ?: return
        val ctx = context ?: return
        // ExitPayAction(this, product) is what the notice's button runs. The theme is set before
        // show() so the notice is built with it.
        mMemberNoticeDialog = MemberNoticeDialog(ctx, product, ExitPayAction(this, product)).apply {
            themeStyle = memberNoticeDialogTheme
        }
        mMemberNoticeDialog?.show()
    }

    fun clickProService() {
        context?.let {
            // Opens the service URL read from the theme, titled with the protocol's name.
            WebClientActivity.launch(it, vipServiceProtocol, it.getString(R.string.string_protocol_vip_service))
        }
    }

    fun clickproRenewal() {
        context?.let {
            WebClientActivity.launch(it, vipRenewalProtocol, it.getString(R.string.string_protocol_renewal))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(source: String): VipExitDetainmentDialog {
            return VipExitDetainmentDialog().apply {
                arguments = Bundle().apply { putString("source", source) }
            }
        }
    }
}
