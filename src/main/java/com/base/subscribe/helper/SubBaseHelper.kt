/*
 * Runs a discount purchase screen. It loads the discount SKU list into skus, picks the active
 * product from that list, formats its prices and starts payment through PaySdk. A payment begins
 * at clickPay, which checks the network, reports the click and hands off to handlePay. When login
 * is forced and the user is signed out, handlePay keeps the product and channel until
 * continuePayAfterLogin resumes them. UI hooks and results go back through subCallback, and prices
 * are integers in hundredths that are converted with BigDecimal.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Keep
import app.sub.AutoCheckAndPay
import app.sub.EventReporter
import app.sub.Logger2
import app.sub.SubHelperPayAction
import app.sub.SubscribeViewModel
import app.sub.ViewModelHolder
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.almefen.translate.utils.mainScope
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
abstract class SubBaseHelper(val activity: Activity) {

    var mSource: String = ""
    //当前的商品列表
    val skus = ArrayList<Sku>()
    //当前使用中的商品
    var product: ProductEntity? = null

    var renewalNoticeDialog: SubRenewalNoticeDialog? = null

    private var loginProductEntity: ProductEntity? = null
    private var loginChannel: Int = 0

    /**
     * Payment starts only when the product yields a SKU for the given channel. Otherwise the call
     * does nothing and neither pay callback fires.
     */
    private fun doPay(product: ProductEntity, channel: Int) {
        val sku = product.getPaySku(channel)
        val ac = activity
        if (ac != null && sku != null) {
            PaySdk.pay(
                ac,
                sku,
                success = SubHelperPayAction(channel, ac, product, this),
                fail = PayResultCallback(channel, ac, product, this)
            )
        }
    }

    fun handlePay(product: ProductEntity?, channel: Int) {
        if (product == null) {
            return
        }
        // With forced login, a signed-out user is sent to onLogin instead of paying, and the
        // request is kept so continuePayAfterLogin can finish it.
        if (SubInitManager.isForceLoginPay()) {
            if (UserManager.isLogin()) {
                doPay(product, channel)
            } else {
                loginProductEntity = product
                loginChannel = channel
                subCallback?.onLogin()
            }
        } else {
            doPay(product, channel)
        }
    }

    fun clickPay(product: ProductEntity?, channel: Int) {
        // 预先访问延迟初始化的实例
        SubscribeViewModel.instance
        // Without a network, a toast is shown and nothing is reported or paid.
        if (!ViewModelHolder.getViewModel().isNetworkAvailable()) {
            Toast.makeText(activity, R.string.string_network_error, Toast.LENGTH_SHORT).show()
            return
        }
        EventReporter.track("pay_click", "key", "XhReport", "event = pay_click", "pay_click")
        subCallback?.clickPay(product)
        handlePay(product, channel)
    }

    /**
     * Resumes with the product and channel that handlePay last stored, and does nothing if none
     * was stored.
     */
    fun continuePayAfterLogin() {
        loginProductEntity?.let {
            doPay(it, loginChannel)
        }
    }

    var rootView: ViewGroup? = null
    var subCallback: SubDiscountCallback? = null
    /**
     * Sets product as a side effect, so the price getters below and later clicks see this choice.
     * An empty list gives null without consulting SkuDataHolder.
     */
    fun findProduct(): ProductEntity? {
        product = if (skus.isEmpty()) {
            null
        } else {
            SkuDataHolder.findDiscountSku(skus)
        }
        Logger2.info("SubBaseHelper", "选择的product:" + product)
        return product
    }

    @Keep
    interface SubDiscountCallback {

        /**
         * 获取当前支付通道
         */
        fun getPayChannel(product: ProductEntity?): Int {
            // Channel 1 is used when there is no product and for every subscription product. Other
            // products use their SKU's own channel.
            return if (product == null) {
                1
            } else {
                if (product.isSubProduct()) {
                    1
                } else {
                    product.sku.payChannel
                }
            }
        }

        fun onCreateRenewalNoticeDialog(renewalNoticeDialog: SubRenewalNoticeDialog) {

        }

        fun onViewBond(product: ProductEntity?) {

        }

        fun clickPay(product: ProductEntity?) {
        }

        fun payFailed(
            product: ProductEntity?,
            payChannel: Int,
            msg: String
        ) {
        }

        fun paySuccess(product: ProductEntity?)

        fun onLogin()
    }

    /**
     * Prices are in hundredths and truncated to two places, so a price of 1999 gives "19.99". With
     * no product the result is empty.
     */
    fun getOriginPrice(): String {
        return product?.let { info ->
            BigDecimal(info.sku.price).divide(BigDecimal(100), 2, RoundingMode.DOWN).toPlainString()
        } ?: ""
    }

    fun getShowPrice(): String {
        return product?.let { info ->
            val scale = if (info.sku.showPrice % 100 > 0) 2 else 0
            BigDecimal(info.sku.showPrice).divide(BigDecimal(100), scale, RoundingMode.DOWN).toPlainString()

        } ?: ""
    }

    fun getRenewalPrice(): String {
        return product?.let { info ->
            BigDecimal(info.sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN).toPlainString()
        } ?: ""
    }


    /**
     * The difference between the original and shown price, so 2000 - 1500 = 500 gives "5.00".
     */
    fun getDiscountPrice(): String {
        return product?.let { info ->
            var diff = info.sku.price - info.sku.showPrice
            BigDecimal(diff).divide(BigDecimal(100), 2, RoundingMode.DOWN).toPlainString()

        } ?: ""


    }

    fun getDiscountPercent(): String {
        return product?.let { info ->
            val bd1 = BigDecimal(info.sku.price).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            val bd2 = BigDecimal(info.sku.showPrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            // The ratio of shown to original price, not the amount saved: 15.00 / 20.00 = 0.75,
            // times 100 gives "75.00".
            bd2.divide(bd1, 2, RoundingMode.HALF_UP)
                .multiply(BigDecimal(100)).toPlainString()
        } ?: ""


    }


    fun getSubBtnText(): String {
        return product?.external?.btnText ?: ""
    }

    fun getPeriod(): String {
        return product?.renewalPeriod ?: ""
    }

    /**
     * 查询商品并 获取折扣商品
     */
    suspend fun queryProduct(): Boolean {
        // Any exception from the query becomes null. That leaves skus unchanged and makes the
        // method return false.
        val result = runCatching {
            Logger2.debug("SubBaseHelper", "挽留商品网络请求")
            val netList = PaySdk.querySkus(PaySdkManager.PAGE_DISCOUNT)
            Logger2.debug("SubBaseHelper", "netList = $netList")
            netList
        }.getOrNull()
        result?.let {
            skus.clear()
            skus.addAll(it)
            return true
        }
        return false
    }


    fun fetchProduct(finish: (() -> Unit)? = null, error: (() -> Unit)? = null) {
        // Runs on the main thread, so finish and error are called there. error fires when the
        // query fails and also when anything in the coroutine throws.
        mainScope.launch(CoroutineExceptionHandler { _, _ -> error?.invoke() } + Dispatchers.Main) {
            if (queryProduct()) {
                finish?.invoke()
            } else {
                error?.invoke()
            }
        }
    }

    fun showRenewalNoticeDialog(product: ProductEntity?, payType: Int) {
        product?.let {
            // The dialog is built once per helper, and onCreateRenewalNoticeDialog fires only
            // then. onConfirm is reassigned on every call so the latest product and pay type are
            // used.
            if (renewalNoticeDialog == null) {
                renewalNoticeDialog = SubRenewalNoticeDialog(activity, it)
                subCallback?.onCreateRenewalNoticeDialog(renewalNoticeDialog!!)
            }
            renewalNoticeDialog?.onConfirm = AutoCheckAndPay(this, it, payType)
            renewalNoticeDialog?.show()
        }
    }

}
