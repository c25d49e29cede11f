/*
 * Base for a purchase dialog that keeps the user at exit: it loads the exit-page SKUs, picks one
 * product, shows its prices and a countdown, and runs the payment. onViewCreated looks up the
 * views by id, then binds product info either at once from exitSkus or after fetching them.
 * findExitProduct stores the chosen product in exitProduct, which the pay button, getPayChannel
 * and the renewal checks all read. A pay click goes through clickPay, which may first show the
 * renewal protocol dialog, then handlePay, which either pays now or saves the product and channel
 * until the subclass's login flow calls continuePayAfterLogin. Results reach payCallBack through
 * the open onPaySuccess and onPayFailed hooks, and dismissing stops the countdown and fires
 * onDismissListener.
 */
package com.base.subscribe.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.manager.SkuDataHolder
import com.`fun`.report.sdk.FunReportSdk
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import app.sub.AppContextHolder
import app.sub.bindDebouncedClick
import app.sub.CountdownCallbackBase
import app.sub.CountdownController
import app.sub.DialogWindowUtils
import app.sub.EventReporter
import app.sub.Logger2
import app.sub.TimeFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch

abstract class SubBaseRetainDialog : DialogFragment() {

    companion object {
        private val TAG: String = javaClass.simpleName
        /**
         * A dim amount of 0 leaves the content behind the dialog undimmed; initWindow applies it
         * to each new window.
         */
        private var RETAIN_DIALOG_DIM_AMOUNT = 0f
    }

    /**
     * Product and pay channel saved by handlePay when the user is not logged in, so
     * continuePayAfterLogin can resume the same purchase.
     */
    private var loginProductEntity: ProductEntity? = null
    private var loginChannel: Int = 0

    /**
     * View references filled from the layout in onViewCreated; each stays null when the layout
     * lacks that id, so uses go through safe calls.
     */
    var mCloseIcon: View? = null
    var mPayButton: View? = null
    var mPayButtonScript: View? = null
    var mRenewalNotice: TextView? = null
    var mProductPrice: TextView? = null
    var mProductOriginPrice: TextView? = null
    var mProductRenewalPrice: TextView? = null
    var mProductDiscountPrice: TextView? = null
    var mProductDiscountPercent: TextView? = null
    var mCountDown: View? = null
    private var mCountdownController: CountdownController? = null
    var mRenewalCheckBox: View? = null
    var mProtocolDialog: SubBaseProtocolDialog? = null
    var onDismissListener: (() -> Unit)? = null
    var payCallBack: OnPayCallBack? = null
    var mSource: String = ""

    /**
     * SKUs of the exit-dialog page, filled by fetchExitProduct and searched by findExitProduct;
     * since the list is public and mutable, a caller may also fill it before showDialog.
     */
    val exitSkus = mutableListOf<Sku>()
    /**
     * Product chosen for display and payment; each findExitProduct call replaces it, even with
     * null.
     */
    private var exitProduct: ProductEntity? = null

    /**
     * 拉取服务器商品
     */
    fun fetchExitProduct(onSuccess: (() -> Unit)? = null, onFail: (() -> Unit)? = null) {
        // Runs in the fragment's lifecycle scope, so the request is cancelled when that lifecycle
        // is destroyed.
        lifecycleScope.launch {
            // Any thrown error becomes null, which sends control to onFail.
            val netList = runCatching {
                Logger2.debug(TAG, "挽留商品网络请求")
                val list = PaySdk.querySkus(PaySdkManager.PAGE_EXIT_DIALOG)
                Logger2.debug(TAG, "netList = $list")
                list
            }.getOrNull()

            // On success the new list replaces the old SKUs and onSuccess ends the coroutine; when
            // no onSuccess is given, control falls through and onFail still runs after the list is
            // stored.
            netList?.let { list ->
                exitSkus.clear()
                exitSkus.addAll(list)
                if (onSuccess != null) {
                    onSuccess.invoke()
                    return@launch
                }
            }
            onFail?.invoke()
        }
    }

    /**
     * Returns channel 0 while no product is chosen; subclasses may override.
     */
    open fun getPayChannel(): Int = exitProduct?.sku?.payChannel ?: 0

    fun getExitProduct(): ProductEntity? = exitProduct

    fun setExitProduct(exitProduct: ProductEntity?) {
        this.exitProduct = exitProduct
    }

    /**
     * An empty list skips the lookup and clears exitProduct; otherwise SkuDataHolder picks the
     * product, which also becomes exitProduct.
     */
    fun findExitProduct(): ProductEntity? {
        val productEntity = if (exitSkus.isNullOrEmpty()) null
        else SkuDataHolder.findExitDialogSku(exitSkus)
        exitProduct = productEntity
        return productEntity
    }

    /**
     * Called by handlePay when the user is not logged in; to finish the purchase, the login flow
     * must then call continuePayAfterLogin.
     */
    abstract fun onLogin()
    /**
     * Hook run at the end of setProductInfo, even when no product was found.
     */
    open fun onProductInfoBound() {}

    fun clickPay(product: ProductEntity) {
        // A real CheckBox gives isChecked, any other view gives isSelected, and with no view at
        // all the user counts as agreed.
        val isAgree = when (mRenewalCheckBox) {
            is CheckBox -> (mRenewalCheckBox as CheckBox).isChecked
            else -> mRenewalCheckBox?.isSelected ?: true
        }

        // Only subscription products need the renewal agreement; other products go straight to
        // payment.
        if (product.isSubProduct()) {
            if (isAgree) {
                Logger2.info("XhReport", "event = pay_click")
                FunReportSdk.getInstance().onEvent("pay_click")
                handlePay(product)
            } else {
                // The protocol dialog is created once and reused. Its confirm callback is set on
                // every click, so it pays for the product of the latest click.
                if (mProtocolDialog == null) {
                    mProtocolDialog = createRenewalProtocolDialog()
                }
                mProtocolDialog?.apply {
                        // On confirm the agreement box is ticked first, so later clicks pay
                        // without showing the protocol dialog.
                        this.onConfirm = {
                            if (this@SubBaseRetainDialog.mRenewalCheckBox is CheckBox) {
                                (this@SubBaseRetainDialog.mRenewalCheckBox as CheckBox).isChecked = true
                            } else {
                                this@SubBaseRetainDialog.mRenewalCheckBox?.isSelected = true
                            }
                            this@SubBaseRetainDialog.handlePay(product)
                        }
                }
                // Shown through childFragmentManager, so it is tied to this dialog fragment.
                mProtocolDialog?.show(childFragmentManager, "RetainProtocolDialog")
            }
        } else {
            Logger2.info("XhReport", "event = pay_click")
            FunReportSdk.getInstance().onEvent("pay_click")
            handlePay(product)
        }
    }

    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog

    fun handlePay(product: ProductEntity) {
        // The channel comes from exitProduct, not from the product argument.
        val payChannel = getPayChannel()
        if (UserManager.isLogin()) {
            doPay(product, payChannel)
        } else {
            loginProductEntity = product
            loginChannel = payChannel
            onLogin()
        }
    }

    /**
     * Does nothing if no purchase was deferred; the saved product is not cleared after use.
     */
    fun continuePayAfterLogin() {
        loginProductEntity?.let {
            doPay(it, loginChannel)
        }
    }

    private fun doPay(product: ProductEntity, channel: Int) {
        // When the product has no SKU for the channel, or the fragment is detached, the call ends
        // with no toast and no callback.
        val sku = product.getPaySku(channel) ?: return
        val activity = activity ?: return
        PaySdk.pay(activity, sku, success = {
            UserManager.fetchUserInfo { userInfo ->
                if (userInfo == null || !userInfo.isVip) {
                    val msg =
                        getString(R.string.string_pay_qurey_user_info_error)
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    onPayFailed(-1, msg)
                } else {
                    Toast.makeText(activity, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
                    Logger2.info("XhReport", "event = pay_success")
                    FunReportSdk.getInstance().onEvent("pay_success")
                    // Channel 0 reports the _w success event and any other channel the _a event.
                    if (channel == 0) {
                        EventReporter.track("pay_success_w","key", "XhReport", "event = pay_success_w", "pay_success_w")
                    } else {
                        EventReporter.track("pay_success_a","key", "XhReport", "event = pay_success_a", "pay_success_a")
                    }
                    onPaySuccess(product)
                }
            }
        }, fail = { _, errorCode, message ->
            // -2 means the user cancelled the payment
            val msg = if (errorCode == -2) {
                R.string.sub_str_vip_pay_cancel
            } else {
                R.string.str_vip_pay_error
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            onPayFailed(errorCode, message)
        })
    }

    /**
     * The default forwards to payCallBack; an override that skips super drops that callback.
     */
    open fun onPaySuccess(product: ProductEntity) {
        payCallBack?.onSuccess(product)
    }

    open fun onPayFailed(code: Int, msg: String) {
        payCallBack?.onFailed(code, msg)
    }

    /**
     * False when no product has been chosen.
     */
    fun isRenewalProduct(): Boolean {
        return exitProduct?.isSubProduct() ?: false
    }

    fun isDownTimeFinished(): Boolean {
        return exitProduct?.isDownTimeFinished(PaySdkManager.PAGE_EXIT_DIALOG) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.debug(TAG, "onCreateDialog")
        val dialog = ComponentDialog(requireContext(), R.style.DialogFragment)
        // 设置窗口无标题
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        initWindow(dialog)
        // Tracks pay_show each time a dialog is created.
        EventReporter.track("pay_show","key", "XhReport", "event = pay_show", "pay_show")
        return dialog
    }

    private fun initWindow(dialog: Dialog) {
        dialog.window?.let { window ->
            window.setDimAmount(RETAIN_DIALOG_DIM_AMOUNT)
            window.setGravity(Gravity.CENTER)
            DialogWindowUtils.applyWindowStyle(window)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCloseIcon = view.findViewById(R.id.sub_cancel)
        mRenewalNotice = view.findViewById(R.id.sub_renewal_notice)
        mProductPrice = view.findViewById(R.id.sub_price)
        mProductOriginPrice = view.findViewById(R.id.sub_origin_price)
        mProductRenewalPrice = view.findViewById(R.id.sub_renewal_price)
        mProductDiscountPrice = view.findViewById(R.id.sub_discount_price)
        mProductDiscountPercent = view.findViewById(R.id.sub_discount_percent)
        mPayButton = view.findViewById(R.id.sub_bt_pay)
        mRenewalCheckBox = view.findViewById(R.id.sub_renewal_check_box)
        mCountDown = view.findViewById(R.id.sub_countDown)
        mPayButtonScript = view.findViewById(R.id.sub_bt_pay_script)
        // Without cached SKUs, binding waits for the request, and a failed request closes the
        // dialog; with SKUs already present it binds at once.
        if (exitSkus.isEmpty()) fetchExitProduct(onSuccess = { setProductInfo() }, onFail = { dismiss() })
        else setProductInfo()

        mPayButton?.let { view ->
            view.bindDebouncedClick {
                // Reads exitProduct at click time, so a click before a product is chosen does
                // nothing.
                getExitProduct()?.let { clickPay(it) }
            }
        }

        mCloseIcon?.let { view ->
            view.bindDebouncedClick {
                dismiss()
            }
        }
    }

    /**
     * Subclasses can override the wording; the default fills the string resource with the renewal
     * price and period.
     */
    open fun getRenewalNotice(renewalPrice: String, period: String): String =
        AppContextHolder.appContext.resources.getString(R.string.string_renewal_hint, renewalPrice, period)

    private fun setProductInfo() {
        val product = findExitProduct()
        product?.let {
            val sku = it.sku
            // Prices are integers divided by 100 and cut down, not rounded: sku.price 1999 gives
            // showPrice 19.99, which is shown in mProductOriginPrice.
            val showPrice = BigDecimal(sku.price).divide(
                BigDecimal(100),
                2,
                RoundingMode.DOWN
            )
            // With price 1999 and showPrice 999, the difference of 1000 shows as 10.00.
            val discountPrice = sku.price - sku.showPrice
            val discountShowPrice = BigDecimal(discountPrice).divide(
                BigDecimal(100),
                2,
                RoundingMode.DOWN
            )
            // Two decimals are used only when sku.showPrice has a remainder: 999 gives 9.99 but
            // 1000 gives 10.
            val value = if (sku.showPrice % 100 > 0) 2 else 0
            val originPrice = BigDecimal(sku.showPrice).divide(
                BigDecimal(100),
                value,
                RoundingMode.DOWN
            )
            val renewalPrice = BigDecimal(sku.subscribePrice).divide(
                BigDecimal(100),
                2,
                RoundingMode.DOWN
            )
            // Ratio of originPrice to showPrice, rounded half up to two places, then turned into a
            // whole percent: 9.99 / 19.99 = 0.4997 → 0.50 → 50.
            val discountPercent =
                originPrice.divide(showPrice, 2, RoundingMode.HALF_UP).multiply(
                    BigDecimal(100)
                ).setScale(0, RoundingMode.HALF_UP)
            // A days value of -1 or 0 leaves the period empty.
            val period =
                if (sku.days != -1 && sku.days != 0) it.renewalPeriod else ""

            mProductPrice?.text = originPrice.toPlainString()
            mProductOriginPrice?.text = showPrice.toPlainString()
            mProductDiscountPrice?.text = discountShowPrice.toPlainString()
            mProductDiscountPercent?.text = discountPercent.toPlainString()
            // Subscription products show the renewal price as price/period, the notice and the
            // agreement box; other products hide all three.
            if (it.isSubProduct()) {
                mProductRenewalPrice?.visibility = View.VISIBLE
                mRenewalNotice?.visibility = View.VISIBLE
                mProductRenewalPrice?.text = StringBuilder().append(renewalPrice.toPlainString()).append("/").append(period).toString()
                mRenewalNotice?.text = getRenewalNotice(renewalPrice.toPlainString(), period!!)
                mRenewalCheckBox?.visibility = View.VISIBLE
            } else {
                mProductRenewalPrice?.visibility = View.GONE
                mRenewalNotice?.visibility = View.GONE
                mRenewalCheckBox?.visibility = View.GONE
            }

            // A blank or missing btnTag hides the tag view; it is filled only when that view is a
            // TextView.
            val scriptTextValue = it.external?.btnTag
            if (scriptTextValue.isNullOrBlank()) {
                mPayButtonScript?.visibility = View.GONE
            } else {
                mPayButtonScript?.visibility = View.VISIBLE
                (mPayButtonScript as? TextView)?.text = scriptTextValue
            }

            // A blank or missing btnText falls back to the default pay string.
            val payButtonText = it.external?.btnText?.takeIf { text -> text.isNotBlank() }
                ?: getString(R.string.string_sub_at_once)
            when (val payButton = mPayButton) {
                is TextView -> payButton.text = payButtonText
                is LottieAnimationView -> {
                    // For a Lottie button, the text replaces the "$" placeholder in the animation
                    // and is drawn in the default bold typeface; any error here is swallowed and
                    // the animation keeps its own text.
                    runCatching {
                        payButton.setFontAssetDelegate(object: FontAssetDelegate() {
                            override fun fetchFont(fontFamily: String?): Typeface? {
                                return Typeface.DEFAULT_BOLD
                            }
                        })
                        val payDelegate =
                            TextDelegate(payButton)
                        payDelegate.setText("$", payButtonText)
                        payButton.setTextDelegate(payDelegate)
                    }
                }
            }

            // A finished countdown hides the timer view; otherwise the view is shown and a
            // countdown starts.
            if (isDownTimeFinished()) {
                mCountDown?.visibility = View.GONE
            } else {
                mCountDown?.visibility = View.VISIBLE
                startCountDown(it)
            }
        }
        onProductInfoBound()
    }

    private fun startCountDown(entity: ProductEntity) {
        // The timer tag arrives through a callback, and the remaining time comes from it and the
        // product's interval, which is 0 when external or interval is missing.
        PaySdkManager.getTimerTag(entity.sku, PaySdkManager.PAGE_EXIT_DIALOG) { timerTag ->
            val remainSecond = ProductDownTimeManager.getAllRemainderTime(
                timerTag,
                entity.external?.interval ?: 0
            )
            val cd = CountdownController(remainSecond, 10L)
            // The previous controller is stopped before it is replaced, so only one controller
            // updates mCountDown.
            mCountdownController?.stop()
            mCountdownController = cd
            cd.start(object : CountdownCallbackBase() {
                // Start and each tick write the formatted time, but only when mCountDown is a
                // TextView.
                override fun onStart(millisecond: Long) {
                    (mCountDown as? TextView)?.text =
                        TimeFormatter.format(millisecond)
                }

                override fun onTick(millisecond: Long) {
                    (mCountDown as? TextView)?.text =
                        TimeFormatter.format(millisecond)
                }

                override fun onFinish() {
                    // onCountDownEnd is an empty hook by default.
                    onCountDownEnd()
                }
            })
        }
    }

    open fun onCountDownEnd() {}

    fun showDialog(manager: FragmentManager, onNoProduct: (() -> Unit)? = null) {
        // The product is chosen before showing, so exitSkus must already hold SKUs; an empty list
        // or no match calls onNoProduct instead.
        val product = findExitProduct()
        if (product != null) {
            // Skips show while the dialog exists and is showing, so the fragment is not added a
            // second time under the same tag.
            if (dialog == null || !dialog!!.isShowing) {
                show(manager, this::class.java.simpleName)
            }
        } else {
            onNoProduct?.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stopping the controller ends tick updates once the dialog is gone; onDismissListener
        // runs after that.
        mCountdownController?.stop()
        onDismissListener?.invoke()
    }

    /**
     * Receives the final purchase result from the default onPaySuccess and onPayFailed.
     */
    interface OnPayCallBack {
        fun onSuccess(product: ProductEntity)
        fun onFailed(errorCode: Int, message: String)
    }
}
