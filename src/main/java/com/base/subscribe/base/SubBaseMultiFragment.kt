/*
 * A paywall screen that loads purchasable products, shows them in a list, and runs payment for the
 * selected one. onViewCreated binds the views, creates the exit retain dialog, starts fetchProduct
 * and wires the back and pay clicks. A successful fetch fills mProducts, parseSelectProduct
 * settles the default selection, and fetchDataSuccess builds the adapter and starts the close
 * countdown. Leaving is blocked until mIsCanClose turns true. Payment runs from clickPay through
 * the renewal protocol dialog and the login gate in handlePay to doPay, which ends in onPaySuccess
 * or onPayFailed.
 */
package com.base.subscribe.base

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.sub.bindDebouncedClick
import app.sub.CountdownCallbackBase
import app.sub.CountdownController
import app.sub.CoroutineExceptionReporter
import app.sub.DensityUtils
import app.sub.EventReporter
import app.sub.GridDividerDecoration
import app.sub.ListDividerDecoration
import app.sub.Logger2
import app.sub.ThemeBackgroundHolder
import app.sub.ThemeStyle

import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.AmountUtil
import com.almefen.translate.utils.mainScope
import com.almefen.translate.utils.rxLaunch
import com.`fun`.report.sdk.FunReportSdk
import com.tools.pay.PaySdk

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses supply the adapter, the dialogs, the pay channel, the login flow and the data
 * callbacks. Every view is looked up by id, so a layout that lacks one leaves its field null and
 * the code that uses it is skipped.
 */
abstract class SubBaseMultiFragment : Fragment() {
    companion object {
        internal const val TAG = "SubBaseMultiFragment"

        /**
         * doPay compares the channel only with PAY_CHANNEL_WX to pick the pay_success_w event;
         * every other channel value reports pay_success_a.
         */
        const val PAY_CHANNEL_WX = 0
        const val PAY_CHANNEL_ZFB = 1


        //剩余商品个数大于给阈值走横向列表样式
        private const val ITEM_SIZE_THRESHOLD = 3


        //3秒关闭
        private const val CLOSE_TIME = 3000L
        /**
         * This is the tick passed to the countdown, so onTick shows whole seconds; for example,
         * restTime 2000 shows "2".
         */
        private const val CLOSE_INTERVAL = 1000L
    }

    /**
     * Kept so onDestroy can stop the countdown if the fragment dies before it ends.
     */
    private var mCloseTimer: CountdownController? = null

    var mBackIcon: View? = null

    var mBackCountDown: View? = null

    var mRenewalCheckBox: View? = null

    /**
     * Gates handleExitTask. It is false until the countdown finishes, closeDownTime is zero or
     * less, or the product fetch fails.
     */
    private var mIsCanClose = false

    /**
     * startCloseTimer only checks whether this is zero or less, to skip the countdown. The
     * countdown length itself comes from CLOSE_TIME.
     */
    var closeDownTime: Long = CLOSE_TIME

    var mRecyclerView: RecyclerView? = null

    /**
     * Created once in initRecyclerView. Its mSelectProduct is the product the pay button buys and
     * getCurSelectedProduct returns.
     */
    var mSubAdapter: SubBaseProductAdapter? = null


    //试用期，续订提示
    var mRenewalNotice: TextView? = null

    //支付按钮
    var mPayButton: View? = null

    //支付按钮标签
    var mPayButtonScript: View? = null

    var mPaySuccessDialog: SubBasePaySuccessDialog? = null

    //退出弹窗
    var mExitRetainDialog: SubBaseRetainDialog? = null

    /**
     * Within this class it is only written to the log in fetchProduct.
     */
    var mSource: String = ""

    //商品数据
    val mProducts = mutableListOf<ProductEntity>()

    /**
     * Holds the purchase that handlePay deferred for login, so continuePayAfterLogin can replay
     * it. It is not cleared after use.
     */
    private var loginProductEntity: ProductEntity? = null
    /**
     * The channel is captured when the purchase is deferred, so a later change to getPayChannel
     * does not affect the replayed payment.
     */
    private var loginChannel: Int = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventReporter.track("pay_show", "key", "XhReport", "event = pay_show", "pay_show")
        mBackIcon = view.findViewById<View?>(R.id.sub_back)
        mBackCountDown = view.findViewById<View?>(R.id.sub_back_countDown)
        mRecyclerView = view.findViewById<RecyclerView?>(R.id.sub_recyclerView)
        mRenewalNotice = view.findViewById<TextView?>(R.id.sub_renewal_notice)
        mPayButton = view.findViewById<View?>(R.id.sub_bt_pay)
        mPayButtonScript = view.findViewById<View?>(R.id.sub_bt_pay_script)
        mRenewalCheckBox = view.findViewById<View?>(R.id.sub_renewal_check_box)
        // The exit retain dialog must exist before fetchProduct runs, because fetchProduct asks it
        // to load its own product.
        if (mExitRetainDialog == null) {
            mExitRetainDialog = createExitRetainDialog()?.apply {
                // Keeps any pay callback the subclass already set. Otherwise, results from the
                // retain dialog are routed into this fragment's success and failure handlers.
                if (payCallBack == null) {
                    payCallBack = object : SubBaseRetainDialog.OnPayCallBack {
                        override fun onSuccess(product: ProductEntity) {
                            onPaySuccess(product)
                        }

                        override fun onFailed(code: Int, msg: String) {
                            onPayFailed(code, msg)
                        }
                    }
                }
                // This is assigned even when the subclass set one, so dismissing the retain dialog
                // always finishes the activity.
                onDismissListener = {
                    activity?.finish()
                }
            }
        }
        fetchProduct()
        mBackIcon?.apply {
            bindDebouncedClick {
                handleExitTask()
            }
        }
        mPayButton?.apply {
            bindDebouncedClick {
                // A click while the adapter has no selected product does nothing.
                mSubAdapter?.mSelectProduct?.apply {
                    clickPay(this)
                }
            }
        }
        // The callback is registered against viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        addBackListener()
    }

    /**
     * More than ITEM_SIZE_THRESHOLD products use a horizontal row; fewer use a vertical grid. For
     * example, 5 products give a horizontal list, 3 give a grid of span 3, 2 give span 2, and 1 or
     * 0 fall back to span 2.
     */
    private fun getProductLayoutManager(): RecyclerView.LayoutManager {
        Logger2.verbose(TAG, "getProductLayoutManager mProducts size:${mProducts.size}")
        val grid =
            if (mProducts.size > ITEM_SIZE_THRESHOLD) {
                LinearLayoutManager(context).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
            } else {
                val spanCount = if (mProducts.size > 1) mProducts.size.coerceAtMost(3) else 2
                GridLayoutManager(context, spanCount).apply {
                    orientation = RecyclerView.VERTICAL
                }
            }
        return grid
    }

    /**
     * The adapter and its listeners are built only once. The adapter and layout are reassigned on
     * every call.
     */
    private fun initRecyclerView() {
        mRecyclerView?.apply {
            if (mSubAdapter == null) {
                mSubAdapter = createSubAdapter().apply {
                    // A user selection refreshes the renewal notice and button texts before the
                    // subclass hook runs.
                    onSelectProductListener = { select: ProductEntity, position: Int ->
                        updateProductInfo(select)
                        onProductSelectChanged(select, position)
                    }
                    // When the adapter's countdown drops an item, mProducts is resynced from the
                    // adapter's list. Once 3 or fewer remain, the layout switches, and the adapter
                    // is detached and reattached so its items are rebound under the new layout
                    // manager.
                    countDownRemoveItemListener = {
                        mProducts.clear()
                        mProducts.addAll(products)
                        if (products.size <= 3) {
                            mRecyclerView?.layoutManager = getProductLayoutManager()
                            mRecyclerView?.adapter = null
                            mRecyclerView?.adapter = this
                        }
                    }
                    // The adapter receives mProducts after parseSelectProduct has flagged the
                    // default product.
                    setProductData(mProducts)
                    // The initial selection fills the notice and button the same way a click
                    // would.
                    mSelectProduct?.apply {
                        updateProductInfo(this)
                    }
                }
            }
            adapter = mSubAdapter
            setRecyclerViewLayoutManager()
        }
    }

    /**
     * Leaves at most one flagged product among those already flagged. For example, flagged A
     * (interval 0), B (60) and C (30) leave C, because the loop keeps the last flagged product
     * with a positive interval. If no flagged product has an interval, the first flagged product
     * wins.
     */
    internal fun parseSelectProduct() {
        if (mProducts.isNotEmpty()) {
            val list = mProducts.filter {
                it.isDefaultSelected
            }
            if (list.isNotEmpty()) {
                var curSelect: ProductEntity? = null
                list.forEach {
                    val countDown = it.external?.interval ?: 0
                    if (countDown > 0) {
                        curSelect = it
                    }
                }
                if (curSelect == null) {
                    curSelect = list[0]
                }
                list.forEach {
                    // Only flagged products are reset here; unflagged ones are already false.
                    it.isDefaultSelected = it === curSelect
                }
            } else {
                // With no flagged product, the first one becomes the default. An empty list
                // changes nothing.
                mProducts[0].isDefaultSelected = true
            }
        }
    }

    /**
     * The adapter is built before the subclass hook, so onFetchDataSuccess can rely on
     * mSubAdapter. The countdown starts only after the list is shown.
     */
    internal fun fetchDataSuccess() {
        initRecyclerView()
        onFetchDataSuccess()
        startCloseTimer()
    }

    /**
     * A failed fetch unlocks leaving at once, so the user is not stuck on an empty screen.
     */
    internal fun fetchDataFailed() {
        mIsCanClose = true
        mBackIcon?.visibility = View.VISIBLE
        mBackCountDown?.visibility = View.GONE
        onFetchDataFailed()
    }

    private fun startCloseTimer() {
        // The countdown is skipped when leaving is already allowed, for example after an earlier
        // failure.
        if (mIsCanClose) {
            mBackIcon?.visibility = View.VISIBLE
            mBackCountDown?.visibility = View.GONE
            return
        }
        if (closeDownTime <= 0L) {
            mIsCanClose = true
            mBackIcon?.visibility = View.VISIBLE
            mBackCountDown?.visibility = View.GONE
            return
        }
        // INVISIBLE keeps the back icon's layout space while the countdown text is shown.
        mBackIcon?.visibility = View.INVISIBLE
        mBackCountDown?.visibility = View.VISIBLE
        mCloseTimer = CountdownController(CLOSE_TIME, CLOSE_INTERVAL).apply {
            this.start(object : CountdownCallbackBase() {
                override fun onStart(totalTime: Long) {
                    // The cast lets a countdown view that is not a TextView be shown and hidden
                    // without text.
                    val countText = mBackCountDown as? TextView
                    countText?.text = "3"
                }

                override fun onTick(restTime: Long) {
                    val countText = mBackCountDown as? TextView
                    // Integer division truncates; for example, restTime 1999 shows "1".
                    countText?.text = (restTime / 1000).toString()
                }

                override fun onFinish() {
                    // Only onFinish unlocks leaving on this path.
                    mIsCanClose = true
                    mBackCountDown?.visibility = View.GONE
                    mBackIcon?.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * 更新数据
     */
    private fun updateProductInfo(product: ProductEntity) {
        // Subscription products show the renewal checkbox and a notice built from the converted
        // subscribePrice and the renewal period.
        if (product.isSubProduct()) {
            //显示续订按钮
            mRenewalCheckBox?.visibility = View.VISIBLE
            val renewalPrice = AmountUtil.changeF2Y(product.sku.subscribePrice)
            mRenewalNotice?.visibility = View.VISIBLE
            mRenewalNotice?.apply {
                text = getRenewalNotice(renewalPrice, product.renewalPeriod)
            }
        } else {
            mRenewalCheckBox?.visibility = View.GONE
            // The notice goes INVISIBLE, keeping its space, while the checkbox is removed with
            // GONE.
            mRenewalNotice?.visibility = View.INVISIBLE
        }
        mPayButtonScript?.let {
            val btnTag = product.external?.btnTag
            // The tag view is shown only for a non-blank btnTag; its text is set only if it is a
            // TextView.
            if (!btnTag.isNullOrBlank()) {
                it.visibility = View.VISIBLE
                if (it is TextView) {
                    it.text = btnTag
                }
            } else {
                it.visibility = View.GONE
            }
        }
        // A blank or missing btnText falls back to the default string.
        val btnText = product.external?.btnText?.takeUnless { it.isBlank() }
            ?: getString(R.string.string_sub_at_once)
        mPayButton?.apply {
            if (this is TextView) {
                text = btnText
            } else if (this is LottieAnimationView) {
                // Failures while configuring the Lottie text are swallowed by runCatching, so the
                // button keeps its previous text instead of crashing.
                runCatching {
                    this.setFontAssetDelegate(object : FontAssetDelegate() {
                        // Every font family in the animation resolves to the default bold
                        // typeface.
                        override fun fetchFont(fontFamily: String): Typeface {
                            return Typeface.DEFAULT_BOLD
                        }
                    })
                    val dynamicProperties = TextDelegate(this)
                    // Replaces the "$" text in the animation with the button text.
                    dynamicProperties.setText("$", btnText)
                    this.setTextDelegate(dynamicProperties)
                }
            }
        }
    }

    /**
     * 选中商品改变
     */
    abstract fun onProductSelectChanged(selectProduct: ProductEntity, position: Int)

    /**
     * 获取续订提示
     */
    open fun getRenewalNotice(
        renewalPrice: String,
        period: String
    ): String {
        // The format string receives the price first and the period second. Subclasses can
        // override this to change the wording.
        return getString(
            R.string.string_renewal_hint,
            renewalPrice,
            period
        )
    }

    /**
     * 获取支付方式回调
     */
    abstract fun getPayChannel(): Int

    /**
     * 请求商品失败
     */
    abstract fun onFetchDataFailed()

    /**
     * 请求商品成功
     */
    abstract fun onFetchDataSuccess()

    open fun handleExitTask() {
        // Before mIsCanClose is set, this does nothing. Because the back callback stays enabled, a
        // back press during the countdown is consumed with no effect.
        if (mIsCanClose) {
            // Leaving goes through the retain dialog when there is one, and the activity then
            // finishes only from its callback or when it is dismissed.
            if (mExitRetainDialog == null) {
                activity?.finish()
            }
            mExitRetainDialog?.showDialog(childFragmentManager) {
                activity?.finish()
            }
        }
    }

    /**
     * Reports the click, then decides whether the renewal terms must be confirmed before paying.
     */
    fun clickPay(product: ProductEntity) {
        Logger2.info("XhReport", "event = pay_click")
        FunReportSdk.getInstance().onEvent("pay_click")
        // A CheckBox reports isChecked, and any other view reports isSelected. With no renewal
        // view at all, the terms count as accepted.
        val checked = mRenewalCheckBox?.run {
            if (this is CheckBox) {
                this.isChecked
            } else {
                this.isSelected
            }
        } ?: true
        if (product.isSubProduct()) {
            if (checked) {
                handlePay(product)
            } else {
                // The protocol dialog and its onConfirm are built once. onConfirm marks the
                // renewal view as accepted and pays mProtocolProduct.
                if (mProtocolDialog == null) {
                    mProtocolDialog = createRenewalProtocolDialog().apply {
                        if (onConfirm == null) {
                            onConfirm = {
                                val v = mRenewalCheckBox
                                if (v is CheckBox) {
                                    v.isChecked = true
                                } else {
                                    v?.isSelected = true
                                }
                                mProtocolProduct?.let { handlePay(it) }
                            }
                        }
                    }
                }
                // This is reassigned on every click, so confirming pays the product from the
                // latest click.
                mProtocolProduct = product
                mProtocolDialog?.show(this@SubBaseMultiFragment.childFragmentManager, "FragmentProtocolDialog")
            }
        } else {
            handlePay(product)
        }
    }

    fun fetchProduct() {
        // onRun queries SKUs for the multi-product page, merges them through SkuDataHolder and
        // drops nulls. A null or empty result becomes null and leads to fetchDataFailed.
        lifecycleScope.rxLaunch<List<ProductEntity>?> {
            onRun = {
                Logger2.debug(TAG, "mSource = $mSource")
                Logger2.debug(TAG, "多商品网络请求")
                val list = PaySdk.querySkus(PaySdkManager.PAGE_MULTIPLE)
                Logger2.debug(TAG, "netList = $list")
                val skuList = if (list.isNullOrEmpty()) {
                    null
                } else {
                    SkuDataHolder.mergeSkuList(PaySdkManager.PAGE_MULTIPLE, list).filterNotNull()
                }
                skuList
            }
            // The result is applied on the main dispatcher, so the list and views are touched on
            // the UI thread.
            onResult = {
                mainScope.launch(
                    CoroutineExceptionReporter(CoroutineExceptionHandler.Key, null) +
                            Dispatchers.Main
                ) {
                    //更新商品界面
                    if (it != null) {
                        // Products are appended, and parseSelectProduct then fixes the default
                        // before the list is built.
                        mProducts.addAll(it)
                        Logger2.debug(TAG, "onResult() skuList = ${it.size}")
                        parseSelectProduct()
                        fetchDataSuccess()
                    } else {
                        Logger2.debug(TAG, "onResult() skuList is null")
                        fetchDataFailed()
                    }
                }
            }
            // A thrown error takes the same path as an empty result and unlocks leaving.
            onThrowable = {
                Logger2.error(TAG, "fetchProduct 异常 = ${it.message ?: ""}")
                fetchDataFailed()
            }
        }
        // The retain dialog's product is requested right after the main query is launched, without
        // waiting for its result.
        mExitRetainDialog?.fetchExitProduct()
    }

    abstract fun createSubAdapter(): SubBaseProductAdapter

    /**
     * 续订提示弹窗
     */
    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog


    /**
     * Created lazily by clickPay the first time a subscription is paid without accepting renewal.
     */
    var mProtocolDialog: SubBaseProtocolDialog? = null

    private var mProtocolProduct: ProductEntity? = null

    /**
     * 支付成功弹窗
     */
    abstract fun createSubSuccessDialog(): SubBasePaySuccessDialog


    /**
     * If there is no SKU for the channel, or the fragment has no activity, nothing happens and
     * neither result callback fires.
     */
    private fun doPay(
        product: ProductEntity,
        channel: Int
    ) {
        val sku = product.getPaySku(channel)
        sku?.apply {
            activity?.apply {
                PaySdk.pay(
                    this,
                    sku,
                    success = {
                        UserManager.fetchUserInfo { it ->
                            if (it != null && it.isVip) {
                                Toast.makeText(
                                    this,
                                    R.string.str_vip_pay_suc,
                                    Toast.LENGTH_SHORT
                                ).show()
                                Logger2.info("XhReport", "event = pay_success")
                                FunReportSdk.getInstance().onEvent("pay_success")
                                if (channel == PAY_CHANNEL_WX) {
                                    EventReporter.track("pay_success_w", "key", "XhReport", "event = pay_success_w", "pay_success_w")
                                } else {
                                    EventReporter.track("pay_success_a", "key", "XhReport", "event = pay_success_a", "pay_success_a")
                                }
                                onPaySuccess(product)
                            } else {
                                val error = this@SubBaseMultiFragment.getString(
                                    R.string.string_pay_qurey_user_info_error
                                )
                                Toast.makeText(
                                    this,
                                    error,
                                    Toast.LENGTH_SHORT
                                ).show()
                                onPayFailed(-1, error)
                            }
                        }
                    },
                    fail = { _, code, msg ->
                        Toast.makeText(
                            this,
                            if (code == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error,
                            Toast.LENGTH_SHORT
                        ).show()
                        onPayFailed(code, msg)
                    }
                )
            }
        }
    }

    abstract fun onLogin()

    /**
     * The subclass calls this after login succeeds. Nothing happens if handlePay never deferred a
     * purchase.
     */
    fun continuePayAfterLogin() {
        loginProductEntity?.let {
            doPay(it, loginChannel)
        }
    }

    /**
     * The channel is read once here. Payment runs at once when logged in; otherwise, the product
     * and channel are saved and onLogin is called.
     */
    fun handlePay(product: ProductEntity) {
        val channel = getPayChannel()
        if (UserManager.isLogin()) {
            doPay(product, channel)
        } else {
            loginProductEntity = product
            loginChannel = channel
            onLogin()
        }
    }

    /**
     * This does nothing by default. It receives SDK failure codes, -1 for a failed VIP check, and
     * failures from the retain dialog.
     */
    open fun onPayFailed(code: Int, msg: String){

    }

    open fun onPaySuccess(product: ProductEntity) {
        // The dialog is built once, so isRenewal reflects the first product paid. Dismissing it
        // finishes the activity unless the subclass set its own dismissListener.
        if (mPaySuccessDialog == null) {
            mPaySuccessDialog = createSubSuccessDialog().apply {
                isRenewal = product.isSubProduct()
                if (dismissListener == null) {
                    dismissListener = {
                        activity?.finish()
                    }
                }
            }
        }
        mPaySuccessDialog?.show(childFragmentManager, "SubSuccessDialog")
    }

    /**
     * The callback is created enabled, so back presses always go to handleExitTask while the view
     * exists.
     */
    private fun addBackListener() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleExitTask()
                }
            },
        )
    }

    fun getCurSelectedProduct(): ProductEntity? {
        return mSubAdapter?.mSelectProduct
    }

    /**
     * Stops both countdowns so their callbacks do not touch views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSubAdapter?.cancelTimer()
        mCloseTimer?.stop()
    }

    abstract fun createExitRetainDialog(): SubBaseRetainDialog?

    /**
     * 设置商品列表布局和间距
     */
    open fun setRecyclerViewLayoutManager(
    ) {
        // A grid gets a GridDividerDecoration, and a horizontal list gets a ListDividerDecoration.
        // Both use a transparent 6 dp spacing.
        val layoutManager = getProductLayoutManager()
        mRecyclerView?.layoutManager = layoutManager
        context?.let {
            val itemDecoration = if (layoutManager is GridLayoutManager) {
                //间距
                val themeStyle = ThemeBackgroundHolder(it)
                themeStyle.density = DensityUtils.dpToPx(6)
                themeStyle.setBackgroundColor(R.color.transparent)
                GridDividerDecoration(themeStyle)
            } else {
                //间距
                val themeStyle = ThemeStyle(it)
                themeStyle.mode = 0
                themeStyle.size = DensityUtils.dpToPx(6)
                themeStyle.setDrawableColor(R.color.transparent)
                ListDividerDecoration(themeStyle)
            }
            mRecyclerView?.addItemDecoration(itemDecoration)
        }
    }
}
