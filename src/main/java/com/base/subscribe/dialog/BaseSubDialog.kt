/*
 * Base dialog fragment that offers an exit-retention product and runs payment for it.
 * fetchExitProduct fills exitSkus from the pay SDK, findExitProduct picks a product from that
 * list, and each show entry point refuses to show while none is found, so fetching must finish
 * first. clickPay checks the network, reports the click and either pays at once or, under
 * forced-login payment with no logged-in user, saves the product and channel and starts login. A
 * successful login result replays doPay with the saved pair, and payment outcomes go to
 * FetchUserInfoAction and PayFailedAction.
 */
package com.base.subscribe.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.activity.ComponentDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import app.sub.DialogWindowUtils
import app.sub.EventReporter
import app.sub.FetchUserInfoAction
import app.sub.Logger2
import app.sub.SubscribeViewModel
import app.sub.ViewModelHolder

import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.manager.SkuDataHolder
import com.almefen.translate.business.login.AliLoginActivity
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseSubDialog : DialogFragment() {
    /**
     * Minimum time in milliseconds the loading state lasts; stopping 500 ms after showLoading
     * waits a further 700 ms.
     */
    private val MIN_SHOW_LOADING_TIME = 1200 //ms
    /**
     * Set from the "source" argument in onCreate, or empty when that argument is missing.
     */
    var mSource = ""

    // 挽留商品列表
    val exitSkus = mutableListOf<Sku>()

    // 具体挽留商品对象
    var exitProduct: ProductEntity? = null

    /**
     * Nullable, so every event sent through it is skipped when no callback is set.
     */
    var subCallback: SubDialogCallback? = null

    // 当前登录前选择的商品和支付渠道
    private var loginProductEntity: ProductEntity? = null
    /**
     * Paired with loginProductEntity and replayed by the login result handler and
     * continuePayAfterLogin.
     */
    private var loginChannel: Int = 0
    /**
     * Null until onCreateView registers it; doLogin does nothing while it is null.
     */
    private var loginResult: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSource = arguments?.getString("source") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.d(
            "BaseSubDialog",
            "onCreateDialog"
        )
        // The window is set up before the dialog is returned, and pay_show is reported each time a
        // dialog is created.
        val dialog = ComponentDialog(requireContext(), R.style.DialogFragment)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initWindow(dialog)
        EventReporter.track("pay_show", "key", "XhReport", "event = pay_show", "pay_show")
        return dialog
    }

    fun dismissLoading() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loginResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Only RESULT_OK resumes; the callback gets the locally stored user, then payment
                // runs with the product saved by clickPay.
                if (it.resultCode == Activity.RESULT_OK) {
                    subCallback?.loginSuccess(UserManager.getLocalUserInfo())
                    loginProductEntity?.let { entity ->
                        doPay(entity, loginChannel)
                    }
                }
            }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the launcher with the view so a later doLogin does not launch through it.
        loginResult?.unregister()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        subCallback?.onDismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // 只有找到挽留商品时才显示弹窗
        if (findExitProduct() == null) {
            return
        }
        // Each show variant recomputes the product first, so a list that became empty blocks
        // showing.
        super.show(manager, tag)
    }

    fun showDialog(manager: FragmentManager, onFailed: (() -> Unit)? = null) {
        if (findExitProduct() != null) {
            // A dialog that is already up is not shown again; the fragment's simple class name is
            // the tag.
            if (dialog?.isShowing == true) {
                return
            }
            show(manager, this::class.java.simpleName)
        } else {
            onFailed?.invoke()
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (findExitProduct() == null) {
            return
        }
        super.showNow(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (findExitProduct() == null) {
            // Returns -1 in place of a back-stack entry id, as nothing was committed.
            return -1
        }
        return super.show(transaction, tag)
    }

    var starLoadTime = 0L
    fun showLoading() {
        // Start time that stopLoading measures against.
        starLoadTime = System.currentTimeMillis()
    }

    private fun stopLoading() {
        val cuSeconds = System.currentTimeMillis()

        val deltaTime = cuSeconds - starLoadTime
        // The wait runs in lifecycleScope, so it ends with the fragment's lifecycle.
        lifecycleScope.launch {
            if (deltaTime < MIN_SHOW_LOADING_TIME) {
                delay(MIN_SHOW_LOADING_TIME - deltaTime)
            }
            dismissLoading()
        }
    }

    private fun initWindow(dialog: Dialog) {
        dialog.window?.apply {
            // No dimming behind the dialog; it is centred and then given the shared window style.
            setDimAmount(0f)
            setGravity(Gravity.CENTER)
            DialogWindowUtils.applyWindowStyle(this)
        }
    }

    private fun doPay(entity: ProductEntity, channel: Int) {
        // Nothing happens when the product has no SKU for this channel or the fragment has no
        // activity.
        entity.getPaySku(channel)?.let {
            activity?.let { fa ->
                PaySdk.pay(
                    fa,
                    it, null,
                    FetchUserInfoAction(channel, entity, this),
                    PayFailedAction(channel, entity, this)
                )
            }
        }
    }

    fun clickPay(productEntity: ProductEntity?, channel: Int) {
        val lazyInstance = SubscribeViewModel.instance
        val b= ViewModelHolder.getViewModel().isNetworkAvailable()
        // Only an explicit false stops here, with a toast and before any event tracking or
        // callback.
        if(b==false){
            Toast.makeText(context, R.string.string_network_error, Toast.LENGTH_SHORT).show()
            return
        }
        EventReporter.track("pay_click", "key", "XhReport", "event = pay_click", "pay_click")
        // 添加支付打点
        subCallback?.clickPay(productEntity)
        // A null product still reports the click and calls the callback but starts no payment.
        productEntity?.let {
            if (SubInitManager.isForceLoginPay()) {
                // 强制登录支付：如果已登录就走支付，没登录就进入登录流程
                if (UserManager.isLogin()) {
                    doPay(it, channel)
                } else {
                    // Saved so the login result or continuePayAfterLogin can finish the payment
                    // after login.
                    loginProductEntity = it
                    loginChannel = channel
                    // The SDK login starts unless the callback returns true, so it starts too when
                    // no callback is set.
                    if ((subCallback?.onLogin() ?: false) == false)
                        doLogin()
                }
            } else {
                // 不强制登录支付，调起支付流程即可
                doPay(it, channel)
            }
        }
    }

    /**
     * For hosts whose onLogin returned true and that ran login themselves; does nothing if no
     * product was saved.
     */
    fun continuePayAfterLogin() {
        loginProductEntity?.let {
            doPay(it, loginChannel)
        }
    }

    fun doLogin() {
        // A detached fragment with no context starts no login.
        context?.let {
            loginResult?.launch(Intent(it, AliLoginActivity::class.java))
        }
    }

    /**
     * 开始拉取挽留商品列表
     */
    fun fetchExitProduct(onSuccess: (() -> Unit)? = null, onFailed: (() -> Unit)? = null) {
        // Failure, a thrown error or a null list, calls onFailed and leaves exitSkus untouched;
        // success swaps the list and then calls onSuccess.
        lifecycleScope.launch {
            val skuList = try {
                Logger2.d("MultProductViewModel", "\u633d\u7559\u5546\u54c1\u7f51\u7edc\u8bf7\u6c42")
                val pageType = PaySdkManager.PAGE_EXIT_DIALOG
                val netList = PaySdk.querySkus(pageType)
                Logger2.d("MultProductViewModel", "netList = $netList")
                netList
            } catch (e: Throwable) {
                onFailed?.invoke()
                return@launch
            }
            if (skuList == null) {
                onFailed?.invoke()
                return@launch
            }
            exitSkus.clear()
            exitSkus.addAll(skuList)
            onSuccess?.invoke()
            Logger2.info(
                "MultProductViewModel",
                "\u633d\u7559\u5546\u54c1exitProduct:$exitProduct"
            )
        }
    }

    /**
     * 给出指定的挽留商品，只有找到商品的时候才显示弹窗
     */
    fun findExitProduct(): ProductEntity? {
        // Caches the choice in exitProduct on every call, null when the list is empty.
        exitProduct = if (exitSkus.isEmpty()) {
            null
        } else {
            SkuDataHolder.findExitDialogSku(exitSkus)
        }
        return exitProduct
    }

    /**
     * Kept through code shrinking; paySuccess is the only member without a default body, so
     * implementers must supply it.
     */
    @Keep
    interface SubDialogCallback {
        // 点击支付按钮：可以用来进行支付打点
        fun clickPay(productEntity: ProductEntity?) {}

        // 点击关闭按钮：可以用来进行关闭打点
        fun clickClose() {}

        // 点击支付前判断是否需要登录：用来自定义是否由用户自己触发登录流程，返回true表示登陆流程由宿主app自己调起，返回false表示使用Sdk登录流程。需要自己调起登路的情况下登录后需要用户自己完成支付逻辑
        fun onLogin(): Boolean {
            // False by default, so the SDK's own login flow runs.
            return false
        }

        // 支付成功回调：可以用来进行支付成功打点
        fun paySuccess(product: ProductEntity?)

        // 支付失败回调：可以用来进行支付失败打点
        fun payFailed(product: ProductEntity?, code: Int, msg: String) {}

        // 登录成功回调：可以用来进行登录成功打点；如果外部调起登录流程，需要自己触发subDialog中的continuePayAfterLogin方法进行后续支付流程
        fun loginSuccess(userInfo: UserInfo?) {}

        // 弹窗消失的回调：可以用来进行弹窗消失打点
        fun onDismiss() {}

    }
}
