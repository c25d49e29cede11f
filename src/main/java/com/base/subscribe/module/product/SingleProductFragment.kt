/*
 * Shows a single-subscription purchase page: it loads one product, fills a Lottie subscribe
 * button, title, tag and a protocol paragraph with clickable spans, and starts payment. onCreate
 * reads the source argument and the protocol URLs from the theme. onCreateView checks the required
 * views and builds mBinding. onViewCreated wires the click handlers and starts the close timer,
 * then calls initData, which shows the loading dialog and runs InitDataAction on lifecycleScope.
 * mCurrentProduct is the shared state: SkuListLoader sets it, and setView, goPay, getCurPrice and
 * the member notice dialog all read it.
 */
package com.base.subscribe.module.product

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.sub.CloseTimerFinishCallback
import app.sub.CountdownController
import app.sub.EventReporter
import app.sub.Logger2
import app.sub.LottieProductBinding
import app.sub.InitDataAction as NetErrorRetryAction
import app.sub.PayFailureToast
import app.sub.PaySuccessHandler2
import app.sub.PriceRefSetter
import app.sub.PriceRefSetterB
import app.sub.PriceRefSetterC
import app.sub.RenewProtocolClickListener
import app.sub.SaveStartTimeAction
import app.sub.SingleProductCloseAction
import app.sub.SingleProductFinishAction
import app.sub.SingleProductSelectAction
import app.sub.SingleProductServiceListener
import app.sub.TagRefSetter
import app.sub.ViewModelHolder

import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.dialog.SubNetErrorDialog
import com.base.subscribe.manager.ProductDownTimeManager
import com.almefen.translate.business.login.AliLoginActivity
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.utils.AmountUtil
import com.base.subscribe.utils.CoroutineHelper
import com.base.subscribe.widget.StatusBar
import com.base.subscribe.widget.SubLottieView
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

import kotlin.jvm.internal.Ref

class SingleProductFragment : Fragment() {

    /**
     * Null until onCreateView succeeds, so every access goes through a safe call.
     */
    var mBinding: LottieProductBinding? = null

    //必传参数
    internal lateinit var mSource: String

    private var mPage = "single_product_page"

    /**
     * Set by goPay just before PaySdk.pay from getCurPrice, so it holds the price of the last
     * payment attempt.
     */
    private var mPrice = ""

    //当前选中的商品
    internal var mCurrentProduct: ProductEntity? = null

    //是否可以关闭
    var mIsCanClose = false

    //会员须知对话框
    private var mMemberNoticeDialog: MemberNoticeDialog? = null

    /**
     * Lazy, so the dialog is built on the first showLoading or hideLoading call; requireContext
     * throws if the fragment is not attached by then.
     */
    private val mLoadingDialog by lazy { LoadDialog(requireContext()) }

    private var vipServiceProtocol = "" //会员协议
    private var vipRenewalProtocol = "" //自动续费协议

    /**
     * Created in startCloseTimer and stopped in onDestroy.
     */
    private var mCloseTimer: CountdownController? = null

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?): SingleProductFragment {
            val fragment = SingleProductFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root gets no layout params from container. The root
        // must be a FrameLayout because of the cast below.
        val view = layoutInflater.inflate(
            R.layout.fragment_single_product,
            null,
            false
        )
        //逐个检查必需的子控件，缺失时抛出异常
        var missingId = R.id.clBottom
        // do-while(false) is used only as a breakable block: the first lookup that finds nothing
        // breaks out with missingId still naming that view, and the throw below reports it. When
        // every view is found, the block returns before reaching the throw. Only eight of the
        // views checked here are passed to the binding; the rest are just required to exist.
        bind@ do {
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) == null) break@bind
            missingId = R.id.iv_agree
            val ivAgree = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break@bind
            missingId = R.id.iv_vip_single_bg
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) break@bind
            missingId = R.id.iv_vip_single_comment_avatar
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) break@bind
            missingId = R.id.iv_vip_single_comment_star_1
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) break@bind
            missingId = R.id.iv_vip_single_comment_star_2
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) break@bind
            missingId = R.id.iv_vip_single_comment_star_3
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) break@bind
            missingId = R.id.iv_vip_single_comment_star_4
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) break@bind
            missingId = R.id.iv_vip_single_comment_star_5
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) break@bind
            missingId = R.id.statusbar
            if (ViewBindings.findChildViewById<StatusBar>(view, missingId) == null) break@bind
            missingId = R.id.tvTitle
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) break@bind
            missingId = R.id.tv_vip_des_1
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = R.id.tv_vip_des_2
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = R.id.tv_vip_des_3
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = R.id.tv_vip_des_4
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = R.id.tv_vip_des_5
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = R.id.tv_vip_single_comment_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) break@bind
            missingId = R.id.tv_vip_single_comment_nickname
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) break@bind
            missingId = R.id.tv_vip_single_content
            val tvContent =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
            missingId = R.id.view_vip_single_comment_bg
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) break@bind
            missingId = R.id.vipBtSubscribe
            val btSubscribe =
                ViewBindings.findChildViewById<SubLottieView>(view, missingId) ?: break@bind
            missingId = R.id.vipBtSubscribeRightHint
            val rightHint =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
            missingId = R.id.vipBtSubscribeRightHintArea
            if (ViewBindings.findChildViewById<CardView>(view, missingId) == null) break@bind
            missingId = R.id.vipSingleBottomTvArticle
            val bottomArticle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
            missingId = R.id.vipSingleIvClose
            val ivClose =
                ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break@bind
            missingId = R.id.vipSingleRoot
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) == null) break@bind
            missingId = R.id.vipSingleTvCloseTimer
            val tvCloseTimer =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
            val root = view as FrameLayout
            mBinding = LottieProductBinding(
                root,
                ivAgree,
                tvContent,
                btSubscribe,
                rightHint,
                bottomArticle,
                ivClose,
                tvCloseTimer
            )
            return root
        } while (false)
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSource = it.getString("source") ?: ""
            Logger2.log("SingleProductFragment", "mSource = $mSource")
        }
        // Reads the theme given by SubInitManager.subConfig against the SubscribeTheme styleable;
        // a missing attribute becomes an empty URL.
        val attributes = context?.theme?.obtainStyledAttributes(
            SubInitManager.subConfig.themeRes,
            R.styleable.SubscribeTheme
        )
        attributes?.let {
            vipServiceProtocol = it.getString(R.styleable.SubscribeTheme_vipServiceProtocol) ?: ""
            vipRenewalProtocol = it.getString(R.styleable.SubscribeTheme_vipRenewalProtocol) ?: ""
            // Returns the TypedArray to the system; it must not be used after this call.
            it.recycle()
        }
    }

    private fun doLogin() {
        AliLoginActivity.launch(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click handlers and close timer are set up before initData starts loading, so the
        // button already reacts while the data is still being fetched.
        initView()

        //进来就请求数据，才显示
        initData(false)

    }

    private fun initView() {
        track("pay_show")

        startCloseTimer()

        mBinding?.iconImage?.setOnClickListener {
            requireActivity().finish()
        }
        mBinding?.lottieView?.setOnClickListener {
            // The network check runs first, so no click event is tracked while offline.
            if (!ViewModelHolder.getViewModel().isNetworkAvailable()) {
                Toast.makeText(context, R.string.string_network_error, Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            track("pay_click")

            val mProduct = mCurrentProduct
            // With forced-login pay, a logged-out user is sent to login whatever the consent state
            // is. Otherwise both paths share one rule: if the consent view is not selected, the
            // notice dialog appears; if it is selected, goPay runs.
            if (SubInitManager.isForceLoginPay()) {
                if (UserManager.isLogin()) {
                    if (mBinding?.imageView?.isSelected == false) {
                        //弹窗提醒
                        showMemberNoticeDialog()
                    } else {
                        goPay()
                    }
                } else {
                    doLogin()
                }
            } else {
                //弹窗提醒或者走正常流程
                if (mBinding?.imageView?.isSelected == false) {
                    //弹窗提醒
                    showMemberNoticeDialog()
                } else {
                    goPay()
                }
            }
        }

        //会员协议
        mBinding?.imageView?.setVisibility(if (ViewModelHolder.getViewModel().isNetworkAvailable()) View.VISIBLE else View.GONE)
        mBinding?.imageView?.setOnClickListener {
            // The selected state toggled here is the flag the subscribe click checks before
            // paying.
            it.isSelected = !it.isSelected
        }
    }

    private fun startCloseTimer() {
        // Built with 3000L and 1000L; the callback gets this fragment so it can act when the
        // countdown ends.
        mCloseTimer = CountdownController(
            3000L,
            1000L
        )
        mCloseTimer?.start(CloseTimerFinishCallback(this))
    }

    fun initData(isRefresh: Boolean) {
        showLoading()
        // lifecycleScope cancels this work when the fragment's lifecycle is destroyed.
        CoroutineHelper.launch(lifecycleScope, InitDataAction(this))
    }

    fun setView() {

        //会员协议
        mBinding?.imageView?.visibility =
            if (ViewModelHolder.getViewModel().isNetworkAvailable()) View.VISIBLE else View.GONE

        val mProduct = mCurrentProduct
        val autoSku = mProduct?.sku
        // The title, button and timer tag are filled only when both the product and its sku exist.
        // setBottomTvArticle below runs in every case and needs mCurrentProduct to be non-null.
        if (mProduct != null && autoSku != null) {
            // Passes SaveStartTimeAction for the single page so a start time can be recorded
            // against this sku's timer tag.
            PaySdkManager.getTimerTag(autoSku, PaySdkManager.PAGE_SINGLE, SaveStartTimeAction)
            val subtitle = autoSku.detail
            val btnText = mProduct.external?.btnText ?: ""
            val btnTag = mProduct.external?.btnTag ?: ""
            showItemInfo(subtitle, btnText, btnTag)
        }

        setBottomTvArticle()
    }

    /**
     * Returns silently when there is no product or no SKU for the selected channel, so the click
     * gives no feedback in those cases.
     */
    fun goPay() {
        val mProduct = mCurrentProduct
        if (mProduct == null) {
            return
        } else {
            // The channel always comes from getCurrentSelectedPayChanel, which returns 1.
            val selectedSku = getCurrentPaySku(getCurrentSelectedPayChanel())
            if (selectedSku != null) {
                mPrice = getCurPrice(mProduct, getCurrentSelectedPayChanel())
                // Success goes to PaySuccessHandler2 with the same SKU, and failure goes to
                // PayFailureToast.
                PaySdk.pay(
                    requireActivity(),
                    selectedSku,
                    null,
                    PaySuccessHandler2(this, selectedSku),
                    PayFailureToast(this)
                )
            }
        }
    }

    /**
     * A new dialog is built on each call while a product exists. With no product, an earlier
     * dialog is shown again if there is one; otherwise nothing appears.
     */
    private fun showMemberNoticeDialog() {
        //正在显示则不重复弹出
        if (mMemberNoticeDialog?.isShowing == true) return

        val mProduct = mCurrentProduct
        if (mProduct != null) {
            context?.let {
                mMemberNoticeDialog =
                    MemberNoticeDialog(it, mProduct, SingleProductSelectAction(this))
            }
        }
        mMemberNoticeDialog?.show()
    }

    private fun setBottomSubscribeButton(btnText: String) {
        // The button animation loops forever at 1.4x speed.
        mBinding?.lottieView?.setAnimation("lottie_sub_vip_blue_botton.json")
        mBinding?.lottieView?.repeatCount = ValueAnimator.INFINITE
        mBinding?.lottieView?.speed = 1.4f
        mBinding?.lottieView?.playAnimation()
        // Every font family the animation asks for is drawn as the default bold typeface.
        mBinding?.lottieView?.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return Typeface.DEFAULT_BOLD
            }
        })
        val textDelegate = TextDelegate(mBinding?.lottieView)
        // TextDelegate replaces animation text whose content is "$" with btnText, so the animation
        // asset must use "$" as its placeholder text.
        textDelegate.setText("$", btnText)
        mBinding?.lottieView?.setTextDelegate(textDelegate)
    }

    private fun setBottomTvArticle() {
        val mSubTxt = getString(R.string.sub_member_service_protocol)
        val mAutoRenew = getString(R.string.sub_auto_renew_protocol)
        // For example, if changeF2Y returns "18" and renewalPeriod is "month", this reads "18"
        // plus the yuan string plus "/month". The !! needs mCurrentProduct to be set.
        val mPricePeriod =
            "${AmountUtil.changeF2Y(mCurrentProduct?.sku?.subscribePrice.toString())}${getString(R.string.string_yuan)}/${mCurrentProduct!!.renewalPeriod}"
        val totalTxt = getString(R.string.sub_vip_single_article_str, mPricePeriod)

        val spannableTxt = SpannableString(totalTxt)
        // Each span starts where indexOf finds its protocol name, so the formatted article string
        // must contain both names.
        val mSubStart = totalTxt.indexOf(mSubTxt)
        val mAutoStart = totalTxt.indexOf(mAutoRenew)
        val serviceListener = SingleProductServiceListener(this)
        val renewListener = RenewProtocolClickListener(this)
        spannableTxt.setSpan(
            serviceListener,
            mSubStart,
            mSubStart + mSubTxt.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableTxt.setSpan(
            renewListener,
            mAutoStart,
            mAutoStart + mAutoRenew.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        context?.run {
            // A transparent highlight stops the tapped span from flashing a background color.
            mBinding?.subtitleText?.highlightColor =
                ContextCompat.getColor(this, R.color.transparent)
        }
        mBinding?.subtitleText?.text = spannableTxt
        // LinkMovementMethod lets the ClickableSpan-style listeners receive taps on the spans.
        mBinding?.subtitleText?.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * 上报数据
     */
    private fun track(event: String) {
        // The event name is passed twice, along with the fixed key strings and an "event = ..."
        // label.
        EventReporter.track(
            event,
            "key",
            "XhReport",
            "event = $event",
            event
        )
    }

    /**
     * Picks one of three prices for the SKU of payChanel. An interval of 0 or more means a timed
     * offer: the timer tag is read, and ProductDownTimeManager.isTimeEnd with that interval
     * chooses the subscription price or the show price. An interval of -1 or less, or a missing
     * external, uses the original price. Each price is returned through a Ref holder, which is
     * read right after the call returns, so only a value written before then is used. Otherwise
     * the empty string stays.
     */
    private fun getCurPrice(skuData: ProductEntity, payChanel: Int): String {
        val sku = getCurrentPaySku(payChanel)

        //分价格
        return if ((skuData.external?.interval ?: -1) > -1) {
            //判断是否倒计时结束
            val mTag = Ref.ObjectRef<String>().apply { element = "" }
            PaySdkManager.getSkuTag(getCurrentPaySku(payChanel), TagRefSetter(mTag))
            // This path needs mCurrentProduct.external to be non-null. A null external falls
            // back to -1 and takes the original-price branch instead.
            if (ProductDownTimeManager.isTimeEnd(mTag.element, mCurrentProduct!!.external!!.interval)) {
                val mPriceB = Ref.ObjectRef<String>().apply { element = "" }
                //订阅价
                PaySdkManager.getAutoSubPrice(sku, PriceRefSetter(mPriceB))
                Logger2.log("SingleProductFragment", "subscribePrice = ${mPriceB.element}")
                mPriceB.element
            } else {
                val mPriceC = Ref.ObjectRef<String>().apply { element = "" }
                //显示价
                PaySdkManager.getShowPrice(sku, PriceRefSetterB(mPriceC))
                Logger2.log("SingleProductFragment", "showPrice = ${mPriceC.element}")
                mPriceC.element
            }
        } else {
            val mPriceD = Ref.ObjectRef<String>().apply { element = "" }
            //原价
            PaySdkManager.getOriginalPrice(sku, PriceRefSetterC(mPriceD))
            Logger2.log("SingleProductFragment", "originalPrice = ${mPriceD.element}")
            mPriceD.element
        }
    }

    //当前选中的支付方式
    private fun getCurrentSelectedPayChanel(): Int {
        // Returns channel 1 in every case, so getCurrentPaySku always asks the product for that
        // channel.
        return 1
    }

    //获取当前选中的支付商品
    private fun getCurrentPaySku(payChanel: Int): Sku? {
        // Null when there is no product or getPaySay finds no SKU for the channel.
        return mCurrentProduct?.getPaySku(payChanel)
    }

    private fun showItemInfo(packageSubtitle: String, btnText: String, btnTag: String) {

        //标题
        mBinding?.titleText?.text = packageSubtitle

        //设置底部按钮文本
        setBottomSubscribeButton(btnText)

        //设置底部内容
        if (!TextUtils.isEmpty(btnTag)) {
            // The tag view is only ever made visible here, never hidden, so an empty tag keeps its
            // previous visibility and text.
            mBinding?.priceText?.visibility = View.VISIBLE
            mBinding?.priceText?.text = btnTag
        }
    }

    fun showLoading() {
        // The isShowing checks make both showLoading and hideLoading do nothing when called twice
        // in a row.
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }
    }

    fun hideLoading() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }

    fun showNetErrorDialog() {
        // Hides the loading dialog first so the error dialog is not shown beneath it; the retry
        // action gets this fragment.
        hideLoading()
        context?.let {
            SubNetErrorDialog(it, NetErrorRetryAction(this)).show()
        }
    }

    /**
     * 显示购买成功弹窗
     */
    fun showSuccessDialog(skuData: Sku?) {
        // A lifetime SKU ends with the finish action, and any other SKU with the close action.
        if (PaySdkManager.isForeverVipSku(skuData)) {
            ForeverVipBuySuccessDialog.newInstance()
                .showDialog(parentFragmentManager, SingleProductFinishAction(this))
        } else {
            AutoRenewalVipBuySuccessDialog.newInstance()
                .showDialog(parentFragmentManager, SingleProductCloseAction(this))
        }
    }

    override fun onDestroy() {
        // Stops the countdown so its callback cannot fire on a destroyed fragment.
        mCloseTimer?.stop()
        super.onDestroy()
    }

    fun clickServiceProtocol() {
        // Does nothing when detached; the URL read from the theme in onCreate may be empty.
        val activity = context ?: return
        val title = activity.getString(R.string.string_protocol_vip_service)
        WebClientActivity.launch(activity, vipServiceProtocol, title)
    }

    fun clickRenewProtocol() {
        val activity = context ?: return
        val title = activity.getString(R.string.string_protocol_renewal)
        WebClientActivity.launch(activity, vipRenewalProtocol, title)
    }

    /**
     * 返回键
     */
    fun onBackPress() {
        // While mIsCanClose is false, back presses are ignored.
        if (mIsCanClose) {
            requireActivity().finish()
        }
    }

}
