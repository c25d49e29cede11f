/*
 * Shows a payment dialog for one product and runs the purchase from the first tap to the final
 * result. On view creation it binds views by id and fills mSkus through PaySdk.querySkus if the
 * list is empty. It then picks mProduct from that list and writes prices, renewal text, button
 * text and a countdown into whichever views exist. A pay tap goes through the renewal-protocol
 * check in clickPay, then the login check in handlePay, then doPay, which calls PaySdk.pay and
 * confirms VIP status before reporting success. Subclasses supply the protocol dialog, the page id
 * and the login step, and must call continuePayAfterLogin after a successful login.
 */
package com.base.subscribe.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.sub.AppContextHolder
import app.sub.bindDebouncedClick
import app.sub.CountdownCallbackBase
import app.sub.CountdownController
import app.sub.DialogWindowUtils
import app.sub.EventReporter
import app.sub.Logger2
import app.sub.TimeFormatter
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
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 支付弹窗基类
 *
 * 集中管理：
 * - 商品查询（fetchProduct）
 * - 价格/周期信息（setProductInfo）
 * - 倒计时（startCountDown）
 * - 点击支付（clickPay / doPay）
 *
 */
abstract class SubBaseDialog(
) : DialogFragment() {

    /** 协议弹窗 */
    var mProtocolDialog: com.base.subscribe.base.SubBaseProtocolDialog? = null

    /** 续费协议复选框 */
    var mRenewalCheckBox: View? = null

    /** 关闭按钮 */
    var mCloseIcon: View? = null

    /** 商品价格文本 */
    var mProductPrice: TextView? = null

    /** 商品原价文本 */
    var mProductOriginPrice: TextView? = null

    /** 续费价格文本（可能为空） */
    var mProductRenewalPrice: TextView? = null

    /** 折扣价（可能为空） */
    var mProductDiscountPrice: TextView? = null

    /** 折扣比例（可能为空） */
    var mProductDiscountPercent: TextView? = null

    /** 支付按钮 */
    var mPayButton: View? = null

    /** 支付按钮脚本文本 */
    var mPayButtonScript: View? = null

    /** 续费提示文本（可能为空） */
    var mRenewalNotice: TextView? = null

    /** 倒计时文本（可能为空） */
    var mCountDown: View? = null

    /** 关闭回调 */
    var onDismissListener:(()-> Unit)? = null

    /** 当前展示的商品 */
    var mProduct: ProductEntity? = null

    /** 正在运行的倒计时 */
    private var mCountdownController: CountdownController? = null

    /**
     * Product and channel kept while login is pending; continuePayAfterLogin reads them back so
     * the user is not asked to tap pay again.
     */
    private var loginProductEntity:ProductEntity? = null
    private var loginChannel:Int = 0

    /** 来源标识 */
    var mSource: String = ""

    companion object {
        internal val TAG = javaClass.simpleName
        /**
         * A dim amount of zero leaves the content behind the dialog undimmed; initWindow applies
         * it to every window this class creates.
         */
        private var DIALOG_DIM_AMOUNT: Float = 0f

    }


    /**
     * 创建对话框并应用窗口参数
     *
     * @return Dialog 定制后的对话框
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title feature has to be requested before any content view is set, so it is done here
        // before the fragment attaches its view.
        val dialog = ComponentDialog(requireContext(), R.style.DialogFragment)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initWindow(dialog)
        // Fires each time the fragment builds its dialog, so recreating the fragment reports
        // pay_show again.
        EventReporter.track(
            "pay_show",
            "key",
            "XhReport",
            "event = pay_show",
            "pay_show"
        )
        return dialog
    }

    private fun initWindow(dialog: Dialog) {
        dialog.window?.let { window ->
            window.setDimAmount(DIALOG_DIM_AMOUNT)
            window.setGravity(Gravity.CENTER)
            DialogWindowUtils.applyWindowStyle(window)
        }
    }

    /**
     * 绑定视图并设置点击事件
     *
     * @param view 视图根节点
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Any of these ids may be missing from a subclass layout; the field then stays null and
        // every later use of it is null-safe, so that part of the UI is skipped.
        mCloseIcon = view.findViewById<View>(R.id.sub_cancel)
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


        // Through showDialog the list is already filled, because findProduct must have succeeded,
        // so the info is bound at once. An empty list means the dialog was shown some other way:
        // it loads the products first and closes itself if the query fails.
        if (mSkus.isEmpty()) {
            fetchProduct(
                callback = {
                    setProductInfo()
                },
                onFail = {
                    dismiss()
                }
            )

        } else {
            setProductInfo()
        }
        // 设置支付按钮点击事件
        mPayButton?.let {
            // Reads mProduct at tap time, so a tap before any product is found does nothing.
            it.bindDebouncedClick {
                mProduct?.let {
                    clickPay(it)
                }
            }
        }
        mCloseIcon?.let {
            it.bindDebouncedClick {
                dismiss()
            }
        }
    }

    /**
     * 启动倒计时并更新 UI
     *
     * @param product 当前选中的商品
     */
    private fun startCountDown(product: ProductEntity) {
        // The countdown starts only after getTimerTag returns a tag. The remaining time comes from
        // ProductDownTimeManager for that tag and the product's interval, or 0 when external is
        // null.
        PaySdkManager.getTimerTag(product.sku, bindProductPage()) { tag ->
            val interval = product.external?.interval ?: 0
            val countdown = CountdownController(
                ProductDownTimeManager.getAllRemainderTime(tag, interval),
                10
            )
            // Stops the previous countdown before replacing it, so two timers never write to the
            // same view when products are bound again.
            mCountdownController?.stop()
            mCountdownController = countdown
            countdown.start(object : CountdownCallbackBase() {
                // Start and tick both format the remaining millis into the countdown view, only if
                // that view is a TextView.
                override fun onStart(millis: Long) {
                    (mCountDown as? TextView)?.text = TimeFormatter.format(millis)
                }

                override fun onTick(millis: Long) {
                    (mCountDown as? TextView)?.text = TimeFormatter.format(millis)
                }

                override fun onFinish() {
                    onCountDownEnd()
                }
            })
        }
    }

    /**
     * 倒计时结束回调（子类可覆写执行额外逻辑，如自动关闭弹窗）
     */
    open fun onCountDownEnd() {}

    /**
     * 商品加载完成后的 UI 绑定回调（子类可覆写添加额外信息）
     */
    open fun onProductInfoBound() {}

    /**
     * 商品支付成功回调
     */
    open fun onPaySuccess(product: ProductEntity) {}
    /**
     * 支付失败回调
     */
    open fun onPayFailed(code:Int,msg:String) {}

    /**
     * 点击支付，处理协议勾选与登录检查后发起支付
     *
     * @param product 当前选中的商品
     */
    fun clickPay(product: ProductEntity) {
        Logger2.logEvent("XhReport", "event = pay_click")
        FunReportSdk.getInstance().onEvent("pay_click")
        // A CheckBox counts by isChecked, any other view by isSelected, and a layout without the
        // view counts as agreed. With no such view, a subscription pays directly.
        val isRenewalSelect = (mRenewalCheckBox as? CheckBox)?.isChecked
            ?: mRenewalCheckBox?.isSelected ?: true

        // Only subscription products need the renewal agreement; one-off products go straight to
        // handlePay.
        if (product.isSubProduct()) {

            if (isRenewalSelect) {
                handlePay(product)
            } else {
                // The protocol dialog is created once and reused. Its confirm callback is set on
                // every click, so it pays for the product of the latest click.
                if(mProtocolDialog == null){
                    mProtocolDialog = createRenewalProtocolDialog()
                }
                mProtocolDialog?.onConfirm = {
                    (mRenewalCheckBox as? CheckBox)?.let {
                        // Marks the agreement as given before paying, so the next tap skips the
                        // protocol dialog.
                        it.isChecked = true
                    } ?: run {
                        mRenewalCheckBox?.isSelected = true
                    }
                    handlePay(product)
                }

                // Shown with the child manager so it is tied to this dialog's lifetime rather than
                // the host's.
                mProtocolDialog?.show(childFragmentManager, "DialogProtocolDialog")
            }

        } else {
            handlePay(product)
        }
    }

    /** 续费场景下创建协议弹窗（子类实现） */
    abstract fun createRenewalProtocolDialog(): com.base.subscribe.base.SubBaseProtocolDialog

    /**
     * 处理支付流程：检查登录 → 发起支付
     *
     * @param product 要支付的商品
     */
    fun handlePay(product: ProductEntity) {
       // The channel is read before the login check, so the channel saved for after login is the
       // one chosen at tap time.
       val channel = getPayChannel()
        if(UserManager.isLogin()){
            doPay(product,channel)
        }else{
            loginProductEntity = product
            loginChannel = channel
            onLogin()
        }
    }

    /**
     * 登录后继续支付
     */
    fun continuePayAfterLogin() {
        // Does nothing when no payment was waiting for login.
        val product = loginProductEntity ?: return
        doPay(product, loginChannel)
    }

    /**
     * 由子类实现登录逻辑
     * 登录成功后需回调 [continuePayAfterLogin] 恢复支付流程
     */
    abstract fun onLogin()


    private fun doPay(product: ProductEntity,channel:Int){

        // Returns silently when the product has no SKU for this channel or the fragment is no
        // longer attached to an activity.
        val sku = product.getPaySku(channel)?:return
        val activity = activity?:return
        PaySdk.pay(
            activity,
            sku,
            null,
            {
                // The purchase callback alone does not count as success: user info is fetched
                // again, and only isVip == true shows the success toast, reports events and calls
                // onPaySuccess. Otherwise the outcome is reported as failure code -1.
                UserManager.fetchUserInfo{
                    if(it?.isVip == true){
                        Toast.makeText(activity, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
                        Logger2.logEvent("XhReport", "event = pay_success")
                        FunReportSdk.getInstance().onEvent("pay_success")
                        // Channel 0 reports pay_success_w; every other channel value reports
                        // pay_success_a.
                        if(channel == 0){
                            EventReporter.track(
                                "pay_success_w",
                                "key",
                                "XhReport",
                                "event = pay_success_w",
                                "pay_success_w"
                            )
                        }else{
                            EventReporter.track(
                                "pay_success_a",
                                "key",
                                "XhReport",
                                "event = pay_success_a",
                                "pay_success_a"
                            )
                        }

                        onPaySuccess(product)
                    }else {
                        var errorText = getString(R.string.string_pay_qurey_user_info_error)
                        Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show()

                        onPayFailed(-1, errorText)
                    }
                }

            },
            { _, responseCode, debugMessage ->
                val text =
                    if(responseCode == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error
                // Response code -2 shows the cancel text and any other code the generic error
                // text, but onPayFailed always gets the raw code and debug message.
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()

                onPayFailed(responseCode, debugMessage)
            }
        )
    }
    
    /**
     * Defaults to the current product's SKU channel, or 0 when no product is set; subclasses may
     * override it to let the user choose.
     */
    open fun getPayChannel(): Int {
        return mProduct?.sku?.payChannel ?: 0
    }

    /**
     * 绑定商品展示页
     *
     * @return 商品展示页标识
     */
    abstract fun bindProductPage(): String
    //region 商品查询逻辑

    internal val mSkus = ArrayList<Sku>()

    /**
     * 检查商品是否已完成倒计时
     *
     * @return true 已完成
     */
    fun isDownTimeFinished(): Boolean {
        // False when no product is set, so a missing product counts as not finished.
        return mProduct?.isDownTimeFinished(bindProductPage()) == true
    }

    /**
     * 当前商品是否为续费商品
     */
    fun isRenewalProduct(): Boolean {
        return mProduct?.isSubProduct() == true
    }

    /**
     * 续费提示文案（子类可覆写）
     *
     * @param renewalPrice  续费价格字符串
     * @param period 续费周期描述字符串
     */
    open  fun getRenewalNotice(renewalPrice: String, period: String):String {
        // Uses the application context, so it does not depend on the fragment still being
        // attached.
        return AppContextHolder.appContext.resources.getString(
            R.string.string_renewal_hint,
            renewalPrice,
            period
        )
    }
    // endregion

    /**
     * 显示支付弹窗，若商品查询为空则直接回调，由调用方处理空商品
     *
     * @param manager  FragmentManager
     * @param function 商品为空时回调（如切换弹窗）
     */
    fun showDialog(manager: FragmentManager, function: (() -> Unit)? = null) {

        // findProduct works only from mSkus, so callers must fill the list (for example with
        // fetchProduct) before calling this; an empty list sends them to function.
        if (findProduct() != null) {
            // Prevents a second show while the dialog is already on screen.
            if (dialog?.isShowing != true) {
                show(manager, this@SubBaseDialog::class.java.simpleName)
            }
        } else {
            function?.invoke()
        }
    }

    fun findProduct(): ProductEntity? {
        // Overwrites mProduct on every call, so an empty list also clears any earlier product.
        mProduct = if (mSkus.isNotEmpty()) SkuDataHolder.findExitDialogSku(mSkus) else null
        return mProduct
    }

    fun fetchProduct(
        callback: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {

        // lifecycleScope runs on the main thread, so the list and views below are changed on the
        // UI thread.
        lifecycleScope.launch {
            // Any exception from querySkus other than cancellation becomes null and is routed to
            // onFail. Cancellation of lifecycleScope stops the launch when the fragment is
            // destroyed.
            val netList: List<Sku>? = runCatching {
                Logger2.debug(TAG, "弹窗商品网络请求")
                PaySdk.querySkus(bindProductPage()).apply {
                    Logger2.debug(TAG, "netList = $this")
                }
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
            // 在 UI 上主线程装配数据
            netList?.let { list ->
                mSkus.clear()
                // Replaces the whole list rather than appending, so repeated fetches do not
                // duplicate SKUs.
                mSkus.addAll(list)
                callback?.invoke()
            } ?: run {
                onFail?.invoke()
            }
        }
    }
    /**
     * Prices are stored as integers and divided by 100. For example, price 9900 and showPrice 4990
     * give an original price of 99.00 and a discount of 49.10. The sale price is 49.90, with scale
     * 2 because 4990 % 100 is 90. The percent is 49.90/99.00 = 0.50, then 50. A showPrice of 4900
     * would show as "49".
     */
    private fun setProductInfo() {
        findProduct()?.let {product ->

            // 原价（单位：0.01 元换算为 BigDecimal 并保留 2 位小数）
            val keepPrice = BigDecimal(product.sku.price)
                .divide(BigDecimal(100), 2, RoundingMode.DOWN)
            // 折扣金额（原价 - 现价，单位：0.01 元）
            val discountPrice = product.sku.price - product.sku.showPrice
            val discount = BigDecimal(discountPrice)
                .divide(BigDecimal(100), 2, RoundingMode.DOWN)

            // Hides the decimals of whole sale prices, while the other amounts always keep two
            // places.
            val showPriceScale = if (product.sku.showPrice % 100 > 0) 2 else 0
            val salePrice = BigDecimal(product.sku.showPrice)
                .divide(BigDecimal(100), showPriceScale, RoundingMode.DOWN)
            val renewPrice = BigDecimal(product.sku.subscribePrice)
                .divide(BigDecimal(100), 2, RoundingMode.DOWN)

            // Percent of the original price that the sale price is: the ratio is rounded to two
            // places first, then scaled by 100 to a whole number.
            val discountZhu = salePrice
                .divide(keepPrice, 2, RoundingMode.HALF_UP)
                .multiply(BigDecimal(100))
                .setScale(0, RoundingMode.HALF_UP)

            // A days value of -1 or 0 gives an empty period, so the renewal price then reads like
            // "29.90/".
            val period: String =
                if (product.sku.days == -1 || product.sku.days == 0) {
                    ""
                } else {
                    product.renewalPeriod
                }
            //商品价格
            mProductPrice?.setText(salePrice.toPlainString())
            //商品原价
            mProductOriginPrice?.setText(keepPrice.toPlainString())
            //折扣价格
            mProductDiscountPrice?.setText(discount.toPlainString())
            //折扣百分比
            mProductDiscountPercent?.setText(discountZhu.toPlainString())
            //续费价格
            if (product.isSubProduct()) {
                // Subscriptions show renewal price, notice and agreement checkbox; other products
                // hide all three, which also keeps the checkbox out of clickPay's decision.
                mProductRenewalPrice?.visibility = View.VISIBLE
                mRenewalNotice?.visibility = View.VISIBLE
                mProductRenewalPrice?.setText(renewPrice.toPlainString()+ "/" + period)
                mRenewalNotice?.setText(getRenewalNotice(renewPrice.toPlainString(),period))
                mRenewalCheckBox?.visibility = View.VISIBLE
            } else {
                mProductRenewalPrice?.visibility = View.GONE
                mRenewalNotice?.visibility = View.GONE
                mRenewalCheckBox?.visibility = View.GONE
            }
            //按钮文案设置
            if (product.external != null) {
                // A null or blank btnTag hides the tag view, and so does a missing external block;
                // otherwise it shows the tag text.
                if (product.external!!.btnTag == null || product.external!!.btnTag.isNullOrBlank()) {
                    mPayButtonScript?.visibility = View.GONE
                } else {
                    mPayButtonScript?.visibility = View.VISIBLE
                    (mPayButtonScript as? TextView)?.text = (product.external!!.btnTag)
                }
            } else {
                mPayButtonScript?.visibility = View.GONE
            }
            // Null or blank btnText falls back to the default pay string resource.
            val btnText = product.external?.btnText ?: ""

            val buttonText =
                btnText.ifBlank { getString(R.string.string_sub_at_once) }
            // A TextView gets the text directly. A Lottie button has the text "$" in its animation
            // replaced by the button text, with every font forced to bold. Any Throwable from that
            // setup is caught and ignored. Other view types get no text.
            when(mPayButton){
                is TextView ->{
                    (mPayButton as TextView).text=(buttonText)
                }
                is LottieAnimationView ->{
                    try {
                        (mPayButton as LottieAnimationView).setFontAssetDelegate(object :
                            FontAssetDelegate() {
                            override fun fetchFont(name: String?): Typeface {
                                return Typeface.DEFAULT_BOLD
                            }
                        })

                        val textDelegate = TextDelegate(mPayButton as LottieAnimationView)
                        textDelegate.setText("$", buttonText)

                        (mPayButton as LottieAnimationView).setTextDelegate(textDelegate)
                    }catch (e:Throwable){

                    }
                }
            }
            //倒计时
            if (isDownTimeFinished()) {
                // A finished countdown hides the view and starts no timer; otherwise a new
                // countdown replaces any running one.
                mCountDown?.visibility = View.GONE
            } else {
                mCountDown?.visibility = View.VISIBLE
                startCountDown(product)
            }
        }
        // Called even when no product was found, so overrides must cope with mProduct being null.
        onProductInfoBound()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the timer on dismiss, so its callbacks cannot update views or call onCountDownEnd
        // afterwards; the listener runs last.
        mCountdownController?.stop()
        onDismissListener?.invoke()
    }

}
