/*
 * Shows a subscription's auto-renewal state and lets the user cancel auto-renewal. On each resume
 * it queries subscription info through PaySdk, calls the subclass's success or failure hook, then
 * fills the date, price and pay-channel views. The manager view opens a cancel dialog only while
 * renewalStatus is 1, and confirming it cancels, queries again and redraws the views. A loading
 * dialog appears only if work lasts more than 500 ms, and once shown it stays up for at least 1500
 * ms.
 */
package com.base.subscribe.base

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.sub.bindDebouncedClick
import app.sub.CoroutineErrorHandler
import app.sub.DateFormatter
import com.base.subscribe.R
import com.base.subscribe.utils.AmountUtil
import com.almefen.translate.utils.mainScope
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

abstract class SubBaseRenewalFragment : Fragment() {
    var tvRenewalDate: TextView? = null
    var tvRenewalPrice: TextView? = null
    var tvPayChannel: TextView? = null
    var vManager: View? = null

    // 是否正在自动续费
    var renewalStatus = 0

    var mLoadingDialog: Dialog? = null

    /**
     * 取消自动续费
     */
    var mCancelRenewalDialog: Dialog? = null
    /**
     * Bound to the main looper, so the delayed loading runnable runs on the UI thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val loadingRunnable = Runnable { showLoadingRunnable() }
    /**
     * Set only when the loading dialog is actually shown, and read by dismissLoading to work out
     * how long it has been visible.
     */
    private var loadingShowTimestamp: Long = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvRenewalDate = view.findViewById(R.id.renewal_date)
        tvRenewalPrice = view.findViewById(R.id.renewal_price)
        tvPayChannel = view.findViewById(R.id.renewal_pay_channel)
        vManager = view.findViewById(R.id.tv_renewal_manager)

        vManager?.let {
            it.bindDebouncedClick {
                if (renewalStatus == 1) {
                    // The dialog is created once, with its cancel callback attached, and then
                    // reused on later clicks.
                    if (mCancelRenewalDialog == null) {
                        mCancelRenewalDialog = createCancelRenewalDialog().apply {
                            onClickCancelRenewal = {
                                cancelRenewal()
                            }
                        }
                    }
                    // The isShowing check keeps repeated taps from showing the same dialog twice.
                    if (mCancelRenewalDialog?.isShowing == false) {
                        mCancelRenewalDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Subclass supplies the dialog, whose onClickCancelRenewal is wired to cancelRenewal.
     */
    abstract fun createCancelRenewalDialog(): SubBaseCancelRenewalDialog

    /**
     * Called before the views are filled, only when the query returns a non-null result.
     */
    abstract fun fetchDataSuccess()

    abstract fun fetchDataFailed()

    override fun onResume() {
        super.onResume()
        // Querying again on every resume refreshes the state after the user returns to this
        // screen.
        fetchData()
    }

    fun fetchData() {
        lifecycleScope.launch {
            // An exception from the query and a null result both lead to fetchDataFailed.
            val result = runCatching { PaySdk.run { querySubscribeInfo() } }
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    fetchDataSuccess()
                    parseData(it)
                } ?: let {
                    fetchDataFailed()
                }
            } else {
                fetchDataFailed()
            }
        }
    }


    private fun parseData(data: SubscribeInfo) {
        // If the fragment has no context, nothing is updated.
        context?.let {
            if (data.renewalStatus == 1) {
                renewalStatus = 1
                data.amount?.let { amount ->
                    val amountInt = amount.toLong()
                    // The amount is parsed to Long and passed to AmountUtil.changeF2Y as a string.
                    tvRenewalPrice?.text = AmountUtil.changeF2Y(amountInt.toString())
                }
                data.nextTime?.let { nextTime ->
                    val nextTimeLong = nextTime.toLong()
                    // nextTime is parsed as a long timestamp and shown with the pattern yyyy.MM.dd
                    // HH:mm.
                    tvRenewalDate?.text = DateFormatter.format("yyyy.MM.dd HH:mm", nextTimeLong)
                }
                data.payChannel?.let { payChannel ->
                    val payChannelInt = payChannel.toInt()
                    tvPayChannel?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.black
                        )
                    )

                    // Channel 0 shows we_chat_pay, and any other value shows zhi_fu_bao_pay.
                    if (payChannelInt == 0) {
                        tvPayChannel?.text = getString(R.string.we_chat_pay)
                    } else {
                        tvPayChannel?.text = getString(R.string.zhi_fu_bao_pay)
                    }

                }
                (vManager as? TextView)?.setText(R.string.str_cancel_auto_renewal)
            } else {
                // Resetting to 0 makes later clicks on the manager view do nothing.
                renewalStatus = 0
                tvRenewalDate?.text = getString(R.string.str_no_auto_renewal)
                tvRenewalPrice?.text = getString(R.string.str_no_auto_renewal)
                tvPayChannel?.setTextColor(ContextCompat.getColor(it, R.color.color_FF808080))
                tvPayChannel?.text = getString(R.string.str_no_auto_renewal)
                (vManager as? TextView)?.text = getText(R.string.str_close)
            }

        }
    }

    /**
     * 取消续费
     *
     */
    fun cancelRenewal() {
        lifecycleScope.launch {
            // 显示pay Loading
            showLoading()
            // Only a successful message resets the status and the label right away.
            val response = PaySdk.run { cancelSubscribe() }
            if (response?.message?.isSuccess() == true) {
                renewalStatus = 0
                (vManager as? TextView)?.setText(R.string.str_close)
            }

           // The info is queried again whatever the cancel outcome, so the views match the
           // returned state, and a null result leaves them unchanged.
           val result = PaySdk.run { querySubscribeInfo() }
            result?.let {
                parseData(it)
            }
            dismissLoading()
        }
    }


    /**
     * 显示pay loading
     */
    fun showLoading() {
        // 进入 loading， 0.5 后展示
        mHandler.apply {
            // Removing first restarts the 500 ms wait on repeated calls, and if dismissLoading
            // runs before 500 ms the dialog never appears.
            removeCallbacks(loadingRunnable)
            postDelayed(loadingRunnable, 500)
        }
    }

    /**
     * 关闭 pay loading
     */
    fun dismissLoading() {
        // 不进入 loading 状态
        mHandler.removeCallbacks(loadingRunnable)

        // 如果 loading 显示了，看显示时长，满足1500ms后关闭，否则延迟到1500ms关闭
        mLoadingDialog?.let {
            if (it.isShowing) {
                // For example, a dialog shown 400 ms ago is dismissed after a further 1500 − 400 =
                // 1100 ms.
                val showDuration = System.currentTimeMillis() - loadingShowTimestamp
                if (showDuration < LOADING_DIALOG_SHOW_MIN_TIME) {
                    val errorHandler: CoroutineContext =
                        CoroutineErrorHandler(CoroutineExceptionHandler.Key, null)
                    // The wait runs in the IO context, and the dismiss then runs back on Main.
                    mainScope.launch(errorHandler + Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            delay(LOADING_DIALOG_SHOW_MIN_TIME - showDuration)
                        }
                        it.dismiss()
                    }
                } else {
                    it.dismiss()
                }
            }
        }
    }

    private fun showLoadingRunnable() {
        // createLoadingDialog may return null, and in that case nothing is shown and the next call
        // tries again.
        if (mLoadingDialog == null) {
            val loadingDialog = createLoadingDialog()

            loadingDialog?.let {
                mLoadingDialog = loadingDialog
            }
        }
        mLoadingDialog?.let {
            if (it.isShowing) {
                // 已显示，不做操作
                return
            }
            it.show()
            loadingShowTimestamp = System.currentTimeMillis()
        }
    }

    /**
     * May return null, in which case no loading dialog is shown.
     */
    abstract fun createLoadingDialog(): Dialog?

    companion object {
        // Minimum time, in milliseconds, that a shown loading dialog stays visible.
        const val LOADING_DIALOG_SHOW_MIN_TIME = 1500L
    }
}
