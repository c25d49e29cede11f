/*
 * Runs a paid-membership product page as a Fragment. onCreate reads the page styling from theme
 * attributes into fields, and onCreateView inflates ProductPageBinding. onViewCreated then wires
 * the views, starts collecting view-model data and asks MultProductViewModel to fetch products
 * behind a loading dialog. parseSelectedProduct and updatePayWay redraw the protocol text, renewal
 * hint, button and pay channels for the product passed to them. The bottom button sends the view
 * model's selected product through onPayBtClick, handlePay and doPay to PaySdk.pay, and when login
 * is required first, the product and channel wait in fields until the login result or
 * continuePayAfterLogin resumes them.
 */
package com.base.subscribe.module.product

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sub.DensityUtils
import app.sub.BannerListAdapter
import app.sub.BannerTextUpdater
import app.sub.CloseCountdownListener
import app.sub.CountdownController
import app.sub.GridDividerDecoration
import app.sub.ListDividerDecoration
import app.sub.MultProductCancelAction
import app.sub.MultProductFetchAction
import app.sub.MultProductPayAction
import app.sub.MultProductPayCompleteAction
import app.sub.MultProductPaySuccessAction
import app.sub.MultProductProListener
import app.sub.MultProductRenewalListener
import app.sub.ProServiceClickListener2 as OnceServiceClickSpan
import app.sub.ProductPayFetchAction as PayAction
import app.sub.PayErrorHandler
import app.sub.ProductBackCallback
import app.sub.ProductClickHandler
import app.sub.ProductListUpdater
import app.sub.ProductPageBinding
import app.sub.ProductSelectHandler
import app.sub.SkuTagLogger
import app.sub.ThemeBackgroundHolder
import app.sub.ThemeStyle
import app.sub.AutoRenewalSpan
import app.sub.EventReporter
import app.sub.Logger2 as SubLogger
import app.sub.ViewModelHolder
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubCallback
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.BannerInfo
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.dialog.SubNetErrorDialog
import com.almefen.translate.business.login.AliLoginActivity
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.product.adapter.ProductAdapter
import com.base.subscribe.module.product.adapter.ProductItemStyle
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.utils.AmountUtil
import com.base.subscribe.widget.VerticalImageSpan
import com.base.subscribe.widget.banner.BannerDriver
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import kotlinx.coroutines.launch

/**
 * newInstance is the shown way to hand this page its source argument, banner list and host
 * callback before onCreate and initBanner read them.
 */
class MultProductFragment : Fragment() {

    companion object {

        /** 统一输出日志标签。 */
        private const val TAG = "MultProductFragment"
        /**
         * Length and step, in milliseconds, that startCloseTimer hands to CountdownController.
         */
        private const val CLOSE_TIME = 3000L
        private const val CLOSE_INTERVAL = 1000L

        /** 商品数量超过该值时，商品列表改为横向滚动。 */
        private const val ITEM_SIZE_TAG = 3

        private const val CODE_PAY_CANCEL = 4000

        private const val MSG_PAY_CANCEL = "cancel"

        /** 页面来源参数。 */
        private const val EXTRA_SOURCE = "source"

        private const val LOADING_LIMIT_TIME = 1000L

        /** 默认的订阅按钮 Lottie 动画。 */
        private const val DEFAULT_BUTTON_LOTTIE = "lottie_sub_vip_blue_botton.json"

        /** 默认协议链接颜色。 */
        private const val DEFAULT_LINK_SPAN_COLOR = -10066330

        /** 默认协议文字颜色。 */
        private const val DEFAULT_PROTOCOL_COLOR = -5000269

        /** 默认 Banner 指示器颜色。 */
        private const val DEFAULT_INDICATOR_COLOR = -2130706433
        /** 默认 Banner 指示器选中颜色。 */
        private const val DEFAULT_INDICATOR_SELECTED_COLOR = -1

        /**
         * 创建页面实例：来源写入参数，Banner 数据与回调直接设置到实例上。
         */
        @JvmStatic
        fun newInstance(source: String, bannerInfo: List<BannerInfo>, callback: SubCallback?): MultProductFragment {
            val fragment = MultProductFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_SOURCE, source)
            fragment.arguments = bundle
            // Only the source travels in the arguments Bundle; the banner list and callback are
            // written straight onto this instance's fields, so they exist on this object alone and
            // not in any state the framework saves.
            fragment.bannerInfos.clear()
            fragment.bannerInfos.addAll(bannerInfo)
            fragment.subCallback = callback
            return fragment
        }
    }

    /** 数据入口：驱动商品加载和选中状态。 */
    lateinit var viewModel: MultProductViewModel

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException, so every view method here must run after the view is
     * inflated.
     */
    lateinit var viewBinding: ProductPageBinding

    /** 商品列表适配器，商品列表初始化后才有值。 */
    var productAdapter : ProductAdapter? = null

    /** 商品条目及支付相关控件的样式，由主题属性解析得到。 */
    var productItemStyle: ProductItemStyle? = null

    /** 外部传入的 Banner 数据。 */
    var bannerInfos: MutableList<BannerInfo> = mutableListOf()

    /** 页面来源。 */
    var mSource: String = ""

    /**
     * Every notification to the host goes through this with a safe call, so while it is null those
     * notifications are simply dropped.
     */
    var subCallback: SubCallback? = null

    /** 点击关闭时是否先展示退出挽留弹窗。 */
    var isShowExitDetainmentDialog: Boolean = true

    /** 是否展示右上角关闭图标。 */
    var isShowCloseIcon: Boolean = true

    /** 是否允许关闭页面。 */
    var mIsCanClose: Boolean = false

    /** 关闭按钮倒计时时长，小于等于 0 时直接展示关闭按钮。 */
    var closeDownTime: Long = 3000L

    /** 最近一次点击网络重试的时间戳。 */
    var netRetryTimeStamp: Long = 0L

    /**
     * This and the next three fields are filled from theme attributes in onCreate and applied in
     * initView; a null value leaves the layout's own drawable or color in place.
     */
    private var closeIcon: Drawable? = null

    private var pageBackground: Drawable? = null

    private var maskBackground: Drawable? = null

    private var subNoticeTextColor: ColorStateList? = null

    /** 会员服务协议地址。 */
    private var vipServiceProtocol = ""

    /** 自动续费协议地址。 */
    private var vipRenewalProtocol = ""

    /**
     * Keeps its default until onCreate reads subLinkSpanColor from the theme; both protocol
     * builders pass it to their link spans.
     */
    private var subLinkSpanColor = DEFAULT_LINK_SPAN_COLOR

    /**
     * Applied to tvProtocol in initView, but only when productItemStyle exists.
     */
    private var protocolTextColor = DEFAULT_PROTOCOL_COLOR

    /**
     * Read from the theme in onCreate and passed unchanged to ProductAdapter.
     */
    private var isUseDefaultLayout = true

    /**
     * The three dialog theme fields are read only when the matching dialog is built, so changes
     * after that point do not reach a cached dialog.
     */
    var memberNoticeDialogTheme = R.style.MemberNoticeDialog

    var subSuccessDialogTheme = R.style.SubSuccessDialog

    var autoRenewalNoticeDialogTheme = R.style.AutoRenewalNoticeDialog

    /** 网络异常提示图标。 */
    private var networkIcon: Drawable? = null

    /** 网络异常重试按钮背景。 */
    private var networkButton: Drawable? = null

    /** 网络异常重试按钮文字颜色。 */
    private var networkButtonText: ColorStateList?= null

    /** 自动续费说明图标。 */
    private var autoRenewalNoticeIcon: Drawable? = null

    /** 退出挽留弹窗初始化后的回调，供外部修改弹窗。 */
    var onExitDetainmentDialogCreate: ((VipExitDetainmentDialog) -> Unit)?= null

    /**
     * Created by initBanner; the driver is detached in onDestroyView.
     */
    private var bannerAdapter: BannerListAdapter? = null

    private var bannerDriver: BannerDriver? = null

    /** 是否展示会员须知入口。 */
    private var isShowNotice : Boolean = true

    /**
     * Rebuilt by showMemberNoticeDialog whenever none is showing.
     */
    private var mMemberNoticeDialog : MemberNoticeDialog? = null

    /**
     * Built once by showAutoRenewalNoticeDialog and reused afterwards.
     */
    private var mAutoRenewalNoticeDialog : AutoRenewalNoticeDialog? = null

    private var mCloseTimer: CountdownController? = null

    /**
     * Created lazily by showLoading and shared by every show and hide call.
     */
    private var mLoadDialog : LoadDialog? = null

    /**
     * Registered while the fragment object is constructed, which meets the Activity Result API
     * rule that registration happen before the fragment is created. Only RESULT_OK acts here; any
     * other result starts no payment and leaves the cached product in place.
     */
    private val loginResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // 登录成功后通知宿主，并继续登录前缓存的支付。
            subCallback?.loginSuccess(UserManager.getLocalUserInfo())
            // Resumes with the product and channel stored by handlePay; when nothing was stored,
            // no payment starts.
            loginProductEntity?.let{doPay(it, loginChannel)}
        }
    }

    /**
     * loginProductEntity and loginChannel are written by handlePay before login and read by the
     * login result and continuePayAfterLogin.
     */
    private var loginProductEntity: ProductEntity? = null

    private var loginChannel: Int = 0

    private var loginIsExitDialog: Boolean = false

    /**
     * Binds ProductBackCallback to viewLifecycleOwner, so the dispatcher drops it when the view is
     * destroyed; reading viewLifecycleOwner needs a view, so this must run after onCreateView. A
     * host that is not a ComponentActivity gets no back handling from here.
     */
    private fun addBackListener() {
        val component = activity as? ComponentActivity ?: return
        val onBackPressedDispatcher = component.onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, ProductBackCallback(this))
    }

    private fun doLogin() {
        loginResult.launch(Intent(context, AliLoginActivity::class.java))
    }

    /**
     * Resolves the Sku for the chosen channel and hands it to PaySdk.pay with success and failure
     * handlers that carry the channel, product, this fragment and the Sku. Returns without
     * feedback when the product has no Sku for that channel or the host is not a FragmentActivity.
     */
    private fun doPay(productEntity: ProductEntity, payChannel: Int) {
        val paySku = getCurrentPaySkuByChanel(productEntity, payChannel) ?: return
        val activity = activity as? FragmentActivity
        activity?.let {
            PaySdk.pay(
                it,
                paySku,
                success = PayAction(payChannel, productEntity, this, paySku),
                fail = PayErrorHandler(payChannel, productEntity, this, paySku)
            )
        }
    }

    private fun getCurrentPaySkuByChanel(selectProduct: ProductEntity?, channel: Int): Sku? {
        return selectProduct?.getPaySku(channel)
    }

    /**
     * 当前选中的支付渠道：0=微信，1=支付宝。
     */
    fun getCurrentSelectedPayChanel(): Int {
        // Any state where rbWxPay is unchecked yields 1, including the case where neither radio
        // button is checked or visible.
        return if(viewBinding.rbWxPay.isChecked) 0 else 1
    }

    /**
     * Worked values: 1 product gives a 2-column grid, 2 products give 2 columns, 3 give 3, and 4
     * or more give a horizontal list. initProductList picks its item decoration from which of
     * these two types comes back.
     */
    fun getProductLayoutManager(productList: List<ProductEntity>) : RecyclerView.LayoutManager {
        // 超过 3 个商品时横向滚动，否则按数量网格排列（单个商品时按 2 列）。
        val productLayoutManager = if (productList.size > ITEM_SIZE_TAG) {
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        } else {
            GridLayoutManager(context, (if (productList.size > 1) productList.size.coerceAtMost(3) else 2))
        }
        return productLayoutManager
    }

    /**
     * 发起支付；强制登录支付且未登录时，先缓存商品与渠道，登录后再继续支付。
     * @param entity 要支付的商品。
     * @param payChannel 支付渠道。
     */
    fun handlePay(entity: ProductEntity, payChannel: Int) {
        // With forced login off, payment starts at once whatever the login state.
        if (!SubInitManager.isForceLoginPay()) {
            doPay(entity, payChannel)
            return
        }
        if (!UserManager.isLogin()) {
            // Cached so the login result callback or continuePayAfterLogin can resume the same
            // purchase after login.
            loginProductEntity = entity
            loginChannel = payChannel
            // A missing subCallback and an onLogin(false) answer of false both lead to the
            // built-in login page; only an answer of true leaves login to the host.
            if ((subCallback?.onLogin(false) ?: false) == false) {
                // 宿主未接管登录时，拉起内置登录页。
                doLogin()
            }
        } else {
            doPay(entity, payChannel)
        }
    }

    /**
     * Dismisses only a dialog that is showing; before showLoading has created one, this does
     * nothing.
     */
    internal fun hideLoading() {
        if (mLoadDialog?.isShowing == true) {
            mLoadDialog?.dismiss()
        }
    }

    /**
     * Builds the exit-detainment dialog once and keeps it in mExitDialog, and later calls reuse
     * it. Its callback forwards pay clicks, login success and pay failures to subCallback with
     * this page's mSource. It finishes the dialog's host activity on clickClose and answers
     * onLogin with the host's onLogin(true) result, or false when there is no host callback.
     */
    private fun initExitDialog() {
        if(mExitDialog == null) {
        val dialog = VipExitDetainmentDialog.newInstance("multiple_product_page")
            dialog.setMemberNoticeDialogTheme(memberNoticeDialogTheme)
            dialog.subCallback = object : BaseSubDialog.SubDialogCallback {
                override fun clickClose() {
                    super.clickClose()
                    dialog.activity?.finish()
                }

                override fun clickPay(entity: ProductEntity?) {
                    super.clickPay(entity)
                    subCallback?.clickPay(mSource, entity)
                }

                override fun onLogin(): Boolean {
                    return subCallback?.onLogin(true) ?: false
                }

                override fun loginSuccess(info: UserInfo?) {
                    super.loginSuccess(info)
                    subCallback?.loginSuccess(info)
                }
                override fun onDismiss() {
                    super.onDismiss()
                }

                override fun payFailed(product: ProductEntity?, code: Int, msg: String) {
                    super.payFailed(product, code, msg)
                    subCallback?.payFailed(mSource, product, code, msg)
                }

                override fun paySuccess(product: ProductEntity?) {
                    // The host hears of the purchase once, from the success dialog's action.
                    if (product != null) {
                        showBuySuccessDialog(product)
                    }
                }
            }
            // 创建后预先拉取挽留商品
            dialog.fetchExitProduct()
            // Assigned only after the callback and the prefetch are set up, so the invoke below
            // receives a non-null dialog on every call.
            mExitDialog = dialog
        }
        // 每次初始化都通知外部，包括复用已创建的弹窗时。
        onExitDetainmentDialogCreate?.invoke(mExitDialog!!)
    }

    /**
     * Stays null when PAGE_EXIT_DIALOG is blank; tryShowExitDialog, the network retry and
     * continuePayAfterLogin(true) then do nothing with it.
     */
    var mExitDialog: VipExitDetainmentDialog? = null

    /**
     * Sizes the status placeholder to the top system inset each time insets are dispatched. The
     * insets are returned unconsumed, so other views still receive them.
     */
    private fun initStatus () {
        val statusView = viewBinding.viewStatus
        ViewCompat.setOnApplyWindowInsetsListener(statusView) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.height = insets.systemWindowInsetTop
            }
            insets
        }
    }

    /**
     * The network check comes first and stops everything when it fails. The click is tracked and
     * reported to the host before any notice or login step, and only then does the protocol gate
     * apply. The host receives createRealPayProductEntity(payChannel) of the product, or null when
     * product is null.
     */
    private fun onPayBtClick(product: ProductEntity?, payChannel : Int) {
        if (!ViewModelHolder.getViewModel().isNetworkAvailable()) {
            Toast.makeText(context, R.string.string_network_error, Toast.LENGTH_SHORT).show()
            return
        }
        EventReporter.track("pay_click", "key", "XhReport", "event = pay_click", "pay_click")
        subCallback?.clickPay(mSource, product?.createRealPayProductEntity(payChannel))
        if (product != null) {
            // Only subscription products need the protocol checkbox, which parseSelectedProduct
            // shows just for them; other products go straight to handlePay.
            if (product.isSubProduct && !viewBinding.cbProtocol.isChecked) {
                showMemberNoticeDialog()
            } else {
                handlePay(product, payChannel)
            }
        }
    }

    /**
     * Builds the one-time purchase notice with a single link span, and runs only while the
     * fragment has a context.
     */
    private fun parseBottomStrNoSub() {
        // 非自动续费商品只展示服务协议说明。
        context?.let {
            val proService = "《${getString(R.string.string_protocol_vip_service)}》"
            val proServiceTxt = getString(R.string.sub_once_time_info, proService)
            val spanContent = SpannableString(proServiceTxt)
            // The span range comes from where the bracketed title sits in the formatted text.
            // Example: in "AB《XY》C" the bracketed title has length 4 and starts at index 2, so the
            // span covers indices 2 to 6.
            val proService1Start = proServiceTxt.indexOf(proService)
            val proService1End = proService1Start + proService.length
            spanContent.setSpan(OnceServiceClickSpan(this, subLinkSpanColor), proService1Start, proService1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding.tvProtocol.highlightColor =
                ContextCompat.getColor(it, R.color.transparent)
            viewBinding.tvProtocol.text = spanContent
            // LinkMovementMethod lets taps inside the text reach clickable spans, and the
            // transparent highlight color keeps a tapped link from being tinted.
            viewBinding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Builds the subscription protocol text with two link spans and, when an icon is configured, a
     * clickable icon at its end; both titles are located by indexOf in the formatted string.
     */
    private fun parseProtocolStr() {
        // 服务协议与续费协议分别可点击跳转。
        val proService = "《${getString(R.string.string_protocol_vip_service)}》"
        val proRenewal = "《${getString(R.string.string_protocol_renewal)}》"
        val protocolSource = getString(R.string.string_protocol, proService, proRenewal) + " 。"
        val spanContent = SpannableString(protocolSource)
        val proServiceStart = protocolSource.indexOf(proService)
        val proServiceEnd = proServiceStart + proService.length
        val proRenewalStart = protocolSource.indexOf(proRenewal)
        val proRenewalEnd = proRenewalStart + proRenewal.length
        // The appended " 。" is two characters long, so the last two indices are that space and
        // full stop. Example: a 30-character protocolSource gives the range 28 to 30.
        val autoRenewalStart = protocolSource.length - 2
        val autoRenewalEnd = autoRenewalStart + 2
        val service = MultProductProListener(this, subLinkSpanColor)
        val renewal = MultProductRenewalListener(this, subLinkSpanColor)
        val autoRenewal = AutoRenewalSpan(this)
        // 配置了自动续费说明图标时，在末尾插入可点击的图标。
        val autoRenewalIcon = if (context != null && autoRenewalNoticeIcon != null) {
            // context != null only guards the choice; the icon itself comes from onCreate's theme
            // lookup, which falls back to ic_renewal_help.
            VerticalImageSpan(autoRenewalNoticeIcon!!)
        } else {
            null
        }
        spanContent.setSpan(service, proServiceStart, proServiceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanContent.setSpan(renewal, proRenewalStart, proRenewalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // AutoRenewalSpan and the image span share the same two-character range, so the icon and
        // its tap target coincide. Without an icon, the trailing space and full stop stay plain
        // text.
        if(autoRenewalIcon != null) {
            spanContent.setSpan(autoRenewal, autoRenewalStart, autoRenewalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanContent.setSpan(autoRenewalIcon, autoRenewalStart, autoRenewalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        viewBinding.tvProtocol.highlightColor =
            ContextCompat.getColor(viewBinding.tvProtocol.context, R.color.transparent)
        viewBinding.tvProtocol.text = spanContent
        viewBinding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Redraws everything that depends on the selected product: the protocol checkbox and text, the
     * renewal hint, the button text and badge, and the pay channels.
     */
    fun parseSelectedProduct(productEntity: ProductEntity?) {
        productEntity?.let {
            if (productEntity.isSubProduct) {
                viewBinding.cbProtocol.visibility = View.VISIBLE
                parseProtocolStr()
                // subscribePrice is converted by AmountUtil.changeF2Y before it is formatted into
                // the hint together with renewalPeriod.
                val price = AmountUtil.changeF2Y(productEntity.sku.subscribePrice)
                // 订阅商品展示续费提示。
                viewBinding.tvRenewalHint.visibility = View.VISIBLE
                viewBinding.tvRenewalHint.text = getString(R.string.string_renewal_hint, price, productEntity.renewalPeriod)
            } else {
                viewBinding.cbProtocol.visibility = View.GONE
                parseBottomStrNoSub()
                // INVISIBLE keeps the hint's layout space for one-time products, while the
                // no-selection branch below uses GONE and frees it.
                viewBinding.tvRenewalHint.visibility = View.INVISIBLE
            }
            productEntity.external?.let {
                // A blank btnText falls back to the default label; a non-blank one is shown as
                // given.
                val buttonDesc = if (it.btnText.isBlank()) getString(R.string.string_sub_at_once) else it.btnText
                setBottomSubscribeButton(buttonDesc)
                // btnTag 为空时隐藏按钮上方角标
                if(!it.btnTag.isNullOrBlank()) {
                    viewBinding.btTopScript.visibility = View.VISIBLE
                    viewBinding.btTopScript.text = it.btnTag
                } else {
                    viewBinding.btTopScript.visibility = View.GONE
                }
            } ?: run {
                // 没有扩展配置时使用默认按钮文案。
                setBottomSubscribeButton(getString(R.string.string_sub_at_once))
                viewBinding.btTopScript.visibility = View.GONE
            }
            // 支付方式按当前选中商品支持的渠道刷新。
            updatePayWay(productEntity)
        } ?: run {
            // 没有选中商品时，隐藏支付相关区域。
            viewBinding.tvRenewalHint.visibility = View.GONE
            setBottomSubscribeButton("")
            viewBinding.btTopScript.visibility = View.GONE
            viewBinding.rgPayWay.visibility = View.GONE
        }
    }

    /**
     * 设置底部订阅按钮：播放按钮动画，并把文案替换进动画。
     *
     * @param desc 按钮显示的文本内容
     */
    private fun setBottomSubscribeButton(desc : String) {
        // Without productItemStyle, the animation already on tvBottomBtn is kept. With it,
        // setAnimation reloads the asset named by subButtonLottie, which onCreate defaults to
        // DEFAULT_BUTTON_LOTTIE.
        productItemStyle?.let {
            viewBinding.tvBottomBtn.setAnimation(it.subButtonLottie)
        }
        viewBinding.tvBottomBtn.repeatCount = LottieDrawable.INFINITE
        viewBinding.tvBottomBtn.speed = 1.4f
        viewBinding.tvBottomBtn.playAnimation()
        // Every font family the animation asks for resolves to the default bold typeface.
        viewBinding.tvBottomBtn.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface = Typeface.DEFAULT_BOLD
        })
        val textDelegate = TextDelegate(viewBinding.tvBottomBtn)
        val text = desc
        // TextDelegate replaces animation text that reads "$" with desc, so only a text layer
        // holding exactly "$" shows the label; an empty desc leaves the button without text.
        textDelegate.setText("$", text)
        viewBinding.tvBottomBtn.setTextDelegate(textDelegate)
    }

    /**
     * The theme is set only when the dialog is first built. Nothing is shown while the fragment
     * has no context.
     */
    fun showAutoRenewalNoticeDialog() {
        context?.let {
            if (mAutoRenewalNoticeDialog == null) {
                mAutoRenewalNoticeDialog = AutoRenewalNoticeDialog(it).apply {
                    // 缓存弹窗实例，避免重复创建。
                    themeStyle = autoRenewalNoticeDialogTheme
                }
            }
            mAutoRenewalNoticeDialog?.show()
        }
    }

    /**
     * Builds a fresh dialog on each call and shows it through childFragmentManager, so it belongs
     * to this fragment; each action object is handed this fragment and the product.
     */
    fun showBuySuccessDialog(selectProduct : ProductEntity) {
        // 自动续费商品与永久商品使用不同的购买成功弹窗。
        if (selectProduct.isSubProduct) {
            val successDialog = AutoRenewalVipBuySuccessDialog.newInstance()
            successDialog.themeStyle = subSuccessDialogTheme
            successDialog.showDialog(childFragmentManager, MultProductPaySuccessAction(this, selectProduct))
        } else {
            val successDialog = ForeverVipBuySuccessDialog.newInstance()
            successDialog.themeStyle = subSuccessDialogTheme
            successDialog.showDialog(childFragmentManager, MultProductPayCompleteAction(this, selectProduct))
        }
    }

    /**
     * If context is null on the first call, no dialog is created and nothing is shown; a later
     * call tries again.
     */
    private fun showLoading() {
        // 复用同一个加载框，避免重复创建。
        mLoadDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        } ?: run {
            context?.let {
                mLoadDialog = LoadDialog(it)
            }
            if (mLoadDialog?.isShowing == false) {
                mLoadDialog?.show()
            }
        }
    }

    /**
     * 展示会员须知弹窗
     *
     * 在用户未勾选协议时点击支付按钮弹出，
     * 用户在弹窗中确认后继续支付当前选中商品。
     */
    private fun showMemberNoticeDialog() {
        // Whenever no notice dialog is showing, a new one is built for the view model's current
        // selection, with MultProductPayAction carrying this fragment and that product.
        if (mMemberNoticeDialog?.isShowing != true) {
            val product = viewModel.findSelectedProduct()
            product?.let {
                context?.let {
                    val payAction = MultProductPayAction(this, product)
                    mMemberNoticeDialog = MemberNoticeDialog(it, product, payAction).apply {
                        themeStyle = memberNoticeDialogTheme
                    }
                }
            }
            mMemberNoticeDialog?.show()
        }
    }

    /**
     * 关闭加载框；[show] 为 true 时弹出网络异常对话框。
     *
     * @param show 是否显示网络异常对话框
     */
    private fun showNetErrorView(show: Boolean) {
        // Each call with true builds and shows a new SubNetErrorDialog that is handed
        // MultProductFetchAction for this fragment.
        hideLoading()
        if (show) {
            context?.let {
                SubNetErrorDialog(it, MultProductFetchAction(this)).show()
            }
        }
    }

    /**
     * 切换网络异常视图与内容区，并设置重试按钮。
     */
    internal fun showNetworkError(show : Boolean) {
        // true shows networkErrorBox and hides contentBox, and false does the reverse; the icon,
        // button background and text color are applied again on every call.
        val priceishow = if (show) View.VISIBLE else View.GONE
        viewBinding.networkErrorBox.visibility = priceishow
        val exceptVisibility = if (show) View.GONE else View.VISIBLE
        viewBinding.contentBox.visibility = exceptVisibility
        viewBinding.ivNetworkError.setImageDrawable(networkIcon)
        viewBinding.tvNetworkTry.background = networkButton
        if(show && isShowCloseIcon){ // 网络异常时直接展示关闭按钮并允许关闭。
            viewBinding.back.visibility = View.VISIBLE
            mIsCanClose = true
        }
        networkButtonText?.let {
            viewBinding.tvNetworkTry.setTextColor(it)
        }
        // Replaces any earlier click listener. A retry stamps netRetryTimeStamp, shows loading and
        // refetches with the second argument true (the first load in onViewCreated passes false),
        // then prefetches exit products when the exit dialog exists.
        viewBinding.tvNetworkTry.setOnClickListener {
            netRetryTimeStamp = System.currentTimeMillis()
            showLoading()
            this.viewModel.fetchProduct(mSource, true)
            mExitDialog?.fetchExitProduct()
        }
    }

    private fun startCloseTimer() {
        // 未配置倒计时则直接允许关闭，否则倒计时结束后再展示关闭按钮。
        if(closeDownTime <= 0L) {
            mIsCanClose = true
            viewBinding.vipMultipleTvCloseTimer.visibility = View.GONE
            // Closing is allowed even when the theme hides the close icon; only the icon's
            // visibility follows isShowCloseIcon.
            viewBinding.back.visibility = if (isShowCloseIcon) View.VISIBLE else View.GONE
            return
        }
        // The close button stays hidden while CountdownController runs with CLOSE_TIME and
        // CLOSE_INTERVAL; CloseCountdownListener is given this fragment.
        viewBinding.back.visibility = View.GONE
        mCloseTimer = CountdownController(CLOSE_TIME, CLOSE_INTERVAL)
        mCloseTimer?.start(CloseCountdownListener(this))
    }

    /**
     * Uses the activity's supportFragmentManager rather than childFragmentManager; requireActivity
     * throws while the fragment is detached. Does nothing while mExitDialog is null.
     */
    fun tryShowExitDialog() {

        mExitDialog?.showDialog(requireActivity().supportFragmentManager, MultProductCancelAction(this))
    }

    /**
     * 按商品类型与支持的渠道刷新支付方式。
     */
    private fun updatePayWay(productEntity: ProductEntity) {
        viewBinding.rgPayWay.visibility = View.VISIBLE
        PaySdkManager.getSkuTag(productEntity.sku, SkuTagLogger)
        // Both buttons start hidden, so only the branch below decides which ones appear.
        viewBinding.rbWxPay.visibility = View.GONE
        viewBinding.rbAliPay.visibility = View.GONE
        if(productEntity.isSubProduct) {
            // 订阅商品只展示支付宝。
            viewBinding.rbWxPay.visibility = View.GONE
            viewBinding.rbGap.visibility = View.GONE
            viewBinding.rbAliPay.visibility = View.VISIBLE
            // With rbAliPay forced on, getCurrentSelectedPayChanel returns 1 for every
            // subscription product.
            viewBinding.rbAliPay.isChecked = true
        } else {
            // 非订阅商品按商品支持的渠道展示。
            val hasZhiFuBaoChannel = productEntity.supportPayChannel().contains(1)
            // Channel 1 drives rbAliPay and channel 0 drives rbWxPay, matching the mapping in
            // getCurrentSelectedPayChanel.
            val hasWxChannel = productEntity.supportPayChannel().contains(0)
            viewBinding.rbAliPay.visibility = if (hasZhiFuBaoChannel) View.VISIBLE else View.GONE
            viewBinding.rbWxPay.visibility = if (hasWxChannel) View.VISIBLE else View.GONE
            viewBinding.rbGap.visibility = if (hasZhiFuBaoChannel && hasWxChannel) View.VISIBLE else View.GONE
            viewBinding.rbAliPay.isChecked = productEntity.isDefaultSelectedZhiFuBaoPay
            viewBinding.rbWxPay.isChecked = productEntity.isDefaultSelectedWxPay
            // 未指定默认渠道时，优先选中微信，其次支付宝。
            if (!viewBinding.rbAliPay.isChecked && !viewBinding.rbWxPay.isChecked) {
                // Example: supportPayChannel() holds 0 and 1 and neither default flag is set, so
                // both buttons and rbGap show and rbWxPay becomes checked. With only 1 supported,
                // rbAliPay alone shows and is checked.
                if (hasWxChannel) {
                    viewBinding.rbWxPay.isChecked = true
                } else if (hasZhiFuBaoChannel){
                    viewBinding.rbAliPay.isChecked = true
                }
            }
        }
    }

    /**
     * Opens the service protocol address read from the theme in onCreate, which is empty when the
     * theme sets none.
     */
    fun clickProService() {
        context?.let {
            val proServiceTitle = it.getString(R.string.string_protocol_vip_service)
            WebClientActivity.launch(it, vipServiceProtocol, proServiceTitle)
        }
    }

    /**
     * Same as clickProService, but for the renewal protocol address and title.
     */
    fun clickproRenewal() {
        context?.let {
            val renewProtocolTitle = it.getString(R.string.string_protocol_renewal)
            WebClientActivity.launch(it, vipRenewalProtocol, renewProtocolTitle)
        }
    }

    /**
     * true hands the resume to the exit dialog's continuePayAfterLogin and does nothing when no
     * exit dialog exists; false pays again for the product and channel cached by handlePay.
     */
    fun continuePayAfterLogin(loadingWasShowing: Boolean) {
        if (loadingWasShowing) {
            mExitDialog?.continuePayAfterLogin()
        } else {
            loginProductEntity?.let { doPay(it, loginChannel) }
        }
    }

    /**
     * Builds the pager adapter from bannerInfos and keeps two pages alive on each side.
     * BannerDriver gets the indicator, this fragment's lifecycle and a BannerTextUpdater, and
     * attach runs only after those are set.
     */
    fun initBanner() {
        bannerAdapter = BannerListAdapter(bannerInfos)
        viewBinding.viewPager2.adapter = bannerAdapter
        viewBinding.viewPager2.offscreenPageLimit = 2
        val driver = BannerDriver(viewBinding.viewPager2).apply {
            indicator = viewBinding.dotsIndicator
            bindLifecycleOwner(this@MultProductFragment)
            setOnBannerChangeCallback(BannerTextUpdater(this@MultProductFragment))
        }
        bannerDriver = driver
        driver.attach()
        // 初始化时按当前页同步一次标题与描述。
        val currentRealIndex = viewBinding.viewPager2.currentItem
        // The indices check leaves the title and description untouched when bannerInfos is empty.
        if (currentRealIndex in bannerInfos.indices) {
            viewBinding.tvSubFeatureTitle.text = bannerInfos[currentRealIndex].title
            viewBinding.tvSubFeatureDescribe.text = bannerInfos[currentRealIndex].describe
        }
    }

    fun initObserverData() {
        // 在生命周期内收集商品数据。
        lifecycleScope.launch {
            // Bound to the fragment's own lifecycle, so collection runs from CREATED until the
            // fragment is destroyed, and this launch stays suspended that whole time.
            this@MultProductFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeActions()
            }
        }
    }


    fun initProductList(productList: List<ProductEntity>) {
        // Loading is hidden first, whether or not any products came back.
        hideLoading()
        // 商品列表为空时收起商品区、支付区和动画区。
        if (productList.isEmpty()) {
            viewBinding.productArea.visibility = View.GONE
            viewBinding.rgPayWay.visibility = View.GONE
            viewBinding.animArea.visibility = View.GONE
            return
        }

        viewBinding.recyclerView.let {
            it.layoutManager = getProductLayoutManager(productList)
            // 网格布局与横向布局使用各自的间距装饰。
            val itemDecoration = if (it.layoutManager is GridLayoutManager) {
                val backgroundHolder = ThemeBackgroundHolder(it.context).apply {
                    this.density = DensityUtils.dpToPx(6)
                    this.setBackgroundColor(R.color.transparent)
                }
                GridDividerDecoration(backgroundHolder)
            } else {
                val themeStyle = ThemeStyle(it.context).apply {
                    this.mode = 0
                    this.size = DensityUtils.dpToPx(6)
                    this.setDrawableColor(R.color.transparent)
                }
                ListDividerDecoration(themeStyle)
            }
            it.addItemDecoration(itemDecoration)

            // The adapter gets its own copy of the list, so later changes to the caller's list do
            // not reach it; ProductListUpdater is handed the adapter's products list instead.
            val adapter = ProductAdapter(productList.toMutableList(), productItemStyle, isUseDefaultLayout)
            // Starts from the view model's current selection, the same source the bottom button
            // pays for.
            adapter.mSelectProduct = viewModel.findSelectedProduct()
            productAdapter = adapter
            adapter.onClickProductCallback = ProductClickHandler(this)
            adapter.onSelectProductCallback = ProductSelectHandler(this)
            adapter.resetAdapterCallback = ProductListUpdater(this, adapter.products)
            it.adapter = adapter
        }
    }

    fun initView() {
        // 首帧布局后，剩余高度小于顶部占位高度时缩小占位，最少保留 140dp。
        viewBinding.referContentBox.post {
            // Example: referContentBox at 1200 px and referHeightView at 800 px leave 400 px. With
            // a 500 px placeholder, the height becomes 400 px, or the 140 dp value in pixels when
            // that is larger.
            val shadowHeight = viewBinding.referContentBox.height
            val maskHeight = viewBinding.referHeightView.height
            val topPlaceholderHeight = viewBinding.topPlaceholder.height
            val difHeight = shadowHeight - maskHeight
            SubLogger.log(TAG, "difHeight:$difHeight, topPlaceholderHeight:$topPlaceholderHeight")
            if (difHeight < topPlaceholderHeight) {
                val params = viewBinding.topPlaceholder.layoutParams
                val minHeight = DensityUtils.dpToPx(140)
                params.height = if (difHeight < minHeight) minHeight else difHeight
                viewBinding.topPlaceholder.layoutParams = params
            }
        }

        closeIcon?.let {
            viewBinding.back.setImageDrawable(it)
        }
        viewBinding.tvVipInstructions.visibility = if(isShowNotice) View.VISIBLE else View.GONE
        subNoticeTextColor?.let {
            viewBinding.tvVipInstructions.setTextColor(it)
        }
        // 应用主题配置的背景与样式。
        pageBackground?.let {
            viewBinding.pageBackground.background = it
        }
        maskBackground?.let {
            viewBinding.mask.background = it
        }
        productItemStyle?.let {
            // Fetched twice so each radio button gets its own Drawable object, since one Drawable
            // holds a single set of bounds and state.
            val btnRight = requireContext().getDrawable(it.payChannelButton)
            val btnLeft = requireContext().getDrawable(it.payChannelButton)
            viewBinding.rbAliPay.setBackgroundResource(it.payChannelBackground)
            viewBinding.rbAliPay.setTextColor(it.payChannelTextColor)
            viewBinding.rbWxPay.setBackgroundResource(it.payChannelBackground)
            viewBinding.rbWxPay.setTextColor(it.payChannelTextColor)
            viewBinding.rbAliPay.setCompoundDrawablesWithIntrinsicBounds(
                it.payChannelAliIcon, null, btnRight, null
            )
            viewBinding.rbWxPay.setCompoundDrawablesWithIntrinsicBounds(
                it.payChannelWeChatIcon, null, btnLeft, null
            )
            it.agreeButton?.let { agreeButton ->
                viewBinding.cbProtocol.setBackgroundDrawable(agreeButton)
            }
            it.subButtonBadge?.let{ subButtonBadge ->
                viewBinding.btTopScript.background = subButtonBadge
            }
            viewBinding.btTopScript.setTextColor(it.subButtonBadgeTextColor)
            viewBinding.tvSubFeatureTitle.setTextColor(it.bannerTextColor)
            viewBinding.tvSubFeatureDescribe.setTextColor(it.bannerTextColor)
            viewBinding.tvProBadge.setImageDrawable(it.bannerBadge)
            viewBinding.tvRenewalHint.setTextColor(it.renewalTextColor)
            viewBinding.dotsIndicator.setSelectedDotColor(it.bannerIndicatorSelectColor)
            viewBinding.dotsIndicator.setDotsColor(it.bannerIndicatorColor)
            viewBinding.tvProtocol.setTextColor(protocolTextColor)
        }

        // addBackListener needs viewLifecycleOwner, so initView must run from onViewCreated or
        // later; startCloseTimer relies on isShowCloseIcon already read in onCreate.
        addBackListener()
        initStatus()
        initBanner()
        startCloseTimer()
        viewBinding.back.setOnClickListener {
            // 开启退出挽留时先展示挽留弹窗，否则直接结束页面。
            if(isShowExitDetainmentDialog) {
                tryShowExitDialog()
            } else {
                this.activity?.finish()
            }
        }
        viewBinding.tvVipInstructions.setOnClickListener {
            context?.let {
                // 打开会员须知页面。
                val intent = Intent(it, MemberNoticeActivity::class.java)
                ContextCompat.startActivity(it, intent, null)
            }
        }
        // Reads the checked channel and the view model's selection at click time; with no
        // selection, only a debug log is written.
        viewBinding.tvBottomBtn.setOnClickListener {
            val payChannel = getCurrentSelectedPayChanel()
            viewModel.findSelectedProduct()?.let {
                selectProduct ->
                onPayBtClick(selectProduct, payChannel)
            } ?: run {
                SubLogger.debug(TAG, "select skuDetail is null")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSource = arguments?.getString(EXTRA_SOURCE) ?: ""
        SubLogger.log(TAG, "mSource = $mSource")
        // ViewModelProvider(this) scopes the view model to this fragment, so the view model lives
        // as long as the fragment does, across configuration changes.
        viewModel = ViewModelProvider(this)[MultProductViewModel::class.java]
        // Reads SubscribeTheme attributes from the style resource in
        // SubInitManager.subConfig.themeRes. Without a context, the block is skipped, every styled
        // field keeps its initializer and productItemStyle stays null.
        val config = context?.theme?.obtainStyledAttributes(
            SubInitManager.subConfig.themeRes,
            R.styleable.SubscribeTheme
        )
        config?.let {
            // 从主题属性读取页面样式，未配置的项使用默认值。
            closeIcon = it.getDrawable(R.styleable.SubscribeTheme_closeIcon)
                ?: AppCompatResources.getDrawable(context!!, R.drawable.sub_vip_mult_close)
            isShowCloseIcon = it.getBoolean(R.styleable.SubscribeTheme_isShowCloseIcon, true)
            pageBackground = it.getDrawable(R.styleable.SubscribeTheme_pageBackground)
                ?: ColorDrawable(Color.BLACK)
            maskBackground = it.getDrawable(R.styleable.SubscribeTheme_maskBackground)
                ?: AppCompatResources.getDrawable(context!!, R.drawable.bg_sub_mask)
            isShowNotice = it.getBoolean(R.styleable.SubscribeTheme_isShowSubNotice, true )
            subNoticeTextColor = it.getColorStateList(R.styleable.SubscribeTheme_subNoticeTextColor)
            val productBackground =
                it.getResourceId(R.styleable.SubscribeTheme_productItemBackground, R.drawable.bg_product_item)
            val productTitleTextColor =
                it.getColorStateList(R.styleable.SubscribeTheme_productTitleTextColor)
            val productDescribeTextColor =
                it.getColorStateList(R.styleable.SubscribeTheme_productDescribeTextColor)
            val productOriginalPriceTextColor =
                it.getColorStateList(R.styleable.SubscribeTheme_productOriginalPriceTextColor)
            val productPriceTextColor =
                it.getColorStateList(R.styleable.SubscribeTheme_productPriceTextColor)
            val productItemBadgeTextColor =
                it.getColorStateList(R.styleable.SubscribeTheme_productItemBadgeTextColor)
            val productItemBadge =
                it.getDrawable(R.styleable.SubscribeTheme_productItemBadge)
                    ?: AppCompatResources.getDrawable(context!!, R.drawable.sub_vip_script)
            val productItemBadgeGravity =
                it.getInt(R.styleable.SubscribeTheme_productItemBadgeGravity, 0)
            val useLottieBadge =
                it.getBoolean(R.styleable.SubscribeTheme_productItemBadgeRightShow, false)
            // The right-side badge flag counts only when productItemBadgeGravity is 0; any other
            // gravity forces it to false.
            val productItemBadgeRightShow =
                if (productItemBadgeGravity == 0) useLottieBadge else false
            val productItemBadgeRightLottie =
                it.getString(R.styleable.SubscribeTheme_productItemBadgeRightLottie) ?: ""
            val countdownBackground =
                it.getDrawable(R.styleable.SubscribeTheme_countdownBackground)
            val countdownTextColor =
                it.getColorStateList(R.styleable.SubscribeTheme_countdownTextColor)
            val payChannelBackground =
                it.getResourceId(R.styleable.SubscribeTheme_payChannelBackground, R.drawable.pay_chanenl_radius_10)
            val payChannelTextColor =
                it.getColorStateList(R.styleable.SubscribeTheme_payChannelTextColor)
            val payChannelButton =
                it.getResourceId(R.styleable.SubscribeTheme_payChannelButton, R.drawable.pay_way_state)
            val payChannelAliIcon =
                (it.getDrawable(R.styleable.SubscribeTheme_payChannelAliIcon)
                    ?: AppCompatResources.getDrawable(context!!, R.drawable.ic_pay_alipay))
            val payChannelWeChatIcon =
                (it.getDrawable(R.styleable.SubscribeTheme_payChannelWeChatIcon)
                    ?: AppCompatResources.getDrawable(context!!, R.drawable.ic_pay_wx))
            val agreeButton =
                it.getDrawable(R.styleable.SubscribeTheme_agreeButton)
            val subButtonLottie =
                it.getString(R.styleable.SubscribeTheme_subButtonLottie) ?: DEFAULT_BUTTON_LOTTIE
            val subButtonBadge =
                it.getDrawable(R.styleable.SubscribeTheme_subButtonBadge)
            val subButtonBadgeTextColor =
                it.getColor(R.styleable.SubscribeTheme_subButtonBadgeTextColor, -0x1)
            val renewalTextColor =
                it.getColor(R.styleable.SubscribeTheme_renewalTextColor, Color.parseColor("#FFB3B3B3"))
            val bannerBadge =
                it.getDrawable(R.styleable.SubscribeTheme_bannerBadge)
                    ?: AppCompatResources.getDrawable(context!!, R.drawable.ic_pro_badge)
            val bannerTextColor = it.getColor(R.styleable.SubscribeTheme_bannerTextColor, -0x1)
            val bannerIndicatorColor = it.getColor(R.styleable.SubscribeTheme_bannerIndicatorColor, DEFAULT_INDICATOR_COLOR)
            val bannerIndicatorSelectColor = it.getColor(R.styleable.SubscribeTheme_bannerIndicatorSelectColor, DEFAULT_INDICATOR_SELECTED_COLOR)
            subLinkSpanColor = it.getColor(R.styleable.SubscribeTheme_subLinkSpanColor, DEFAULT_LINK_SPAN_COLOR)
            protocolTextColor = it.getColor(R.styleable.SubscribeTheme_subProtocolTextColor, DEFAULT_PROTOCOL_COLOR)
            vipServiceProtocol = it.getString(R.styleable.SubscribeTheme_vipServiceProtocol)  ?: ""
            vipRenewalProtocol = it.getString(R.styleable.SubscribeTheme_vipRenewalProtocol)  ?: ""
            networkIcon = it.getDrawable(R.styleable.SubscribeTheme_networkIcon)
            networkButton = it.getDrawable(R.styleable.SubscribeTheme_networkButton)?: ColorDrawable(Color.BLACK)
            networkButtonText = it.getColorStateList(R.styleable.SubscribeTheme_networkButtonText)
            autoRenewalNoticeIcon = it.getDrawable(R.styleable.SubscribeTheme_autoRenewalHelpIcon)
                ?: AppCompatResources.getDrawable(context!!, R.drawable.ic_renewal_help)
            isUseDefaultLayout = it.getBoolean(R.styleable.SubscribeTheme_isUseDefaultLayout, true)
            // ProductItemStyle takes these values by position, so their order must match its
            // constructor.
            productItemStyle = ProductItemStyle(
                productBackground,
                productTitleTextColor,
                productDescribeTextColor,
                productOriginalPriceTextColor,
                productPriceTextColor,
                productItemBadge,
                productItemBadgeTextColor,
                productItemBadgeGravity,
                productItemBadgeRightShow,
                productItemBadgeRightLottie,
                countdownBackground,
                countdownTextColor,
                payChannelBackground,
                payChannelTextColor,
                payChannelButton,
                payChannelAliIcon,
                payChannelWeChatIcon,
                agreeButton,
                subButtonLottie,
                subButtonBadge,
                subButtonBadgeTextColor,
                renewalTextColor,
                bannerBadge,
                bannerTextColor,
                bannerIndicatorColor,
                bannerIndicatorSelectColor
            )
            // The TypedArray is recycled once every attribute has been read; nothing may be read
            // from it after this.
            config.recycle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, because the fragment framework adds the returned
        // root to container itself.
        viewBinding = ProductPageBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the login launcher when the fragment is destroyed; loginResult must not be
        // launched after this.
        loginResult.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases pieces tied to the view, the banner driver and the adapter's timer, because the
        // fragment can outlive its view.
        bannerDriver?.detach()
        productAdapter?.cancelTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 上报页面曝光并通知宿主页面已展示。
        EventReporter.track("pay_show", "key", "XhReport", "event = pay_show", "pay_show")
        subCallback?.onPageShow(mSource)
        // Views and click handlers are wired before collection starts and before the fetch. The
        // loading dialog is shown just before fetchProduct, so hideLoading in initProductList or
        // showNetErrorView has a dialog to close.
        initView()
        initObserverData()
        // 展示加载框并拉取商品。
        showLoading()
        viewModel.fetchProduct(mSource, false)
        // A blank PAGE_EXIT_DIALOG turns detainment off: the back button then finishes the
        // activity directly and mExitDialog stays null.
        if(PaySdkManager.PAGE_EXIT_DIALOG.isNotBlank()) {
            initExitDialog()
        } else {
            isShowExitDetainmentDialog = false
        }
    }
}
