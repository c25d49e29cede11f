/*
 * Runs a payment in two stages: a pre-order POST to a caller-supplied URL, then a hand-off to
 * WeChat or Alipay with the parsed server response. pay blocks overlapping requests with
 * mPreOderState, can show a loading dialog, and routes by type through parsePay to preWxPay or
 * preAlipay. Each of those launches a main-scope coroutine kept in mJob, runs the network call on
 * the IO dispatcher, and reports the outcome through mPayResultListener, which logs and then
 * forwards to the listener given to setListener. release clears the dialog, listener, activity and
 * flag.
 */
package com.jy.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import com.jy.pay.alipay.AliPay
import com.jy.pay.bean.WXPayInfoImpl
import com.jy.pay.callback.IPayCallback
import com.base.subscribe.dialog.LoadDialog
import com.jy.pay.listener.OnPayResultListener
import com.jy.pay.listener.PayFailCode
import com.jy.pay.log.LogPayHelper
import com.jy.pay.net.HttpJYUtils
import com.jy.pay.utils.JsonParseHelper
import com.jy.pay.wechart.wxpay.WXPay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object PayManager {

    //android main scope
    private val mMainScope: CoroutineScope = MainScope()

    /**
     * Every result path goes through this object, so each event is logged before it reaches
     * mListener. If no listener is set, events are only logged.
     */
    private val mPayResultListener: OnPayResultListener = object : OnPayResultListener {
        override fun onSyncPaySuc() {
            LogPayHelper.e(tag = "PayManager", value = "onSyncPaySuc")
            mListener?.onSyncPaySuc()
        }

        override fun onPreFail(code: String, info: String) {
            LogPayHelper.e(tag = "PayManager", value = "onPreFail:${code}")
            mListener?.onPreFail(code, info)
        }

        override fun onPayFail(code: String, info: String) {
            LogPayHelper.e(tag = "PayManager", value = "onPayFail:${code}")
            mListener?.onPayFail(code, info)
        }
    }

    /**
     * The activity is stored before the busy check, so even a rejected call replaces the activity
     * that showDialog would use.
     */
    fun pay(
        act: Activity,
        type: String,
        showLoading: Boolean,
        preOrderUrl: String,
        params: MutableMap<String, String>
    ) {
        this.mAct = act
        // While a pre-order is in flight, the call is ignored and no callback fires.
        if (mPreOderState) {
            return
        }
        if (showLoading) {
            showDialog()
        }
        // Set before launching. preWxPay and preAlipay clear it once the server answer has been
        // handled.
        mPreOderState = true
        parsePay(act, preOrderUrl, type, params)
    }

    /**
     * The dialog is built only the first time, from the activity stored at that moment. It is
     * reused until release sets it to null.
     */
    fun showDialog() {
        mAct?.let {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadDialog(it)
            }
        }
        if (mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
            mLoadingDialog?.show()
        }
    }

    fun hideDialog() {
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog?.dismiss()
        }
    }

    fun parsePay(
        activity: Activity,
        preOrderUrl: String,
        type: String,
        params: MutableMap<String, String>
    ) {
        // Only these two type strings start a request. Any other value launches nothing.
        if (type == "pay_type_wx") {
            preWxPay(activity, params, preOrderUrl)
        } else if (type == "pay_type_alipay") {
            preAlipay(activity, params, preOrderUrl)
        }
    }

    //dialog
    private var mLoadingDialog: Dialog? = null

    //pre value
    var mPreOderState = false

    //listener
    private var mListener: OnPayResultListener? = null

    /**
     * Passing null stops results from being forwarded.
     */
    fun setListener(mListener: OnPayResultListener?) {
        this.mListener = mListener
    }

    //coroutines job
    private var mJob: Job? = null

    private var mAct: Activity? = null

    /**
     * wx-pay preParams
     */
    fun preWxPay(
        activity: Activity,
        params: MutableMap<String, String>,
        preOrderUrl: String
    ) {
        // Cancelling the previous job keeps only the newest pre-order coroutine running. A
        // cancelled one stops at its isActive check.
        mJob?.cancel()
        mJob = mMainScope.launch(block = {
            val netResult = withContext(Dispatchers.IO) {
                // Any exception from the POST becomes null, which later maps to the PAY_PRE_FAIL
                // callback.
                try {
                    HttpJYUtils.netPost(preOrderUrl, params)
                } catch (e: Exception) {
                    null
                }
            }
            if (!isActive) return@launch
            LogPayHelper.e(tag = "PayManager", value = "prepare-order-wx-value:$netResult")
            mPreOderState = false
            hideDialog()
            netResult?.let {
                val parsePayResult =
                    JsonParseHelper.fromJsonObject(it, WXPayInfoImpl::class.java)
                // A response that parses but is not successful gets the same PAY_PRE_FAIL code as
                // a network failure, so callers cannot tell the two apart.
                if (parsePayResult.isSuccessful) {
                    LogPayHelper.e(tag = "PayManager", value = "wx-start-pay")
                    // The code assumes result is non-null whenever isSuccessful is true. The SDK
                    // outcome comes back through this callback: success becomes onSyncPaySuc, and
                    // failure becomes onPreFail with the SDK's own code and info pair.
                    WXPay.pay(activity, parsePayResult.result!!, object : IPayCallback {
                        override fun success() {
                            mPayResultListener.onSyncPaySuc()
                        }

                        override fun failed(errVal: Pair<String, String>) {
                            mPayResultListener.onPreFail(
                                code = errVal.first,
                                info = errVal.second
                            )
                        }
                    })
                } else mPayResultListener.onPreFail(
                    code = PayFailCode.PAY_PRE_FAIL.first,
                    info = PayFailCode.PAY_PRE_FAIL.second
                )
            } ?: mPayResultListener.onPreFail(
                code = PayFailCode.PAY_PRE_FAIL.first,
                info = PayFailCode.PAY_PRE_FAIL.second
            )
        })
    }

    /**
     * alipay preParams
     */
    fun preAlipay(
        activity: Activity,
        params: MutableMap<String, String>,
        preOrderUrl: String
    ) {
        mJob?.cancel()
        mJob = mMainScope.launch(block = {
            val netResult = withContext(Dispatchers.IO) {
                // Same network handling as the WeChat path, except that the exception is also
                // logged.
                try {
                    HttpJYUtils.netPost(preOrderUrl, params)
                } catch (e: Exception) {
                    LogPayHelper.e(tag = "PayManager", value = "ali-err", throwable = e)
                    null
                }
            }
            LogPayHelper.e(tag = "PayManager", value = "value:$netResult")
            if (!isActive) return@launch
            hideDialog()
            LogPayHelper.e(tag = "PayManager", value = "prepare-order-alipay")
            netResult ?: let {
                // Each early exit clears the flag itself, because the shared reset further down is
                // never reached.
                mPreOderState = false
                mPayResultListener.onPreFail(
                    code = PayFailCode.PAY_PRE_FAIL.first,
                    info = PayFailCode.PAY_PRE_FAIL.second
                )
                return@launch
            }
            val parsePayResult =
                JsonParseHelper.fromJsonObject(netResult, String::class.java)
            if (!parsePayResult.isSuccessful) {
                mPreOderState = false
                mPayResultListener.onPreFail(
                    code = PayFailCode.PAY_PRE_FAIL.first,
                    info = PayFailCode.PAY_PRE_FAIL.second
                )
                return@launch
            }
            LogPayHelper.e(tag = "PayManager", value = "ali-start-pay")
            //alipay params
            val aliParams = parsePayResult.result
            LogPayHelper.e(tag = "PayManager", value = "alipay-params:\n$aliParams")
            val resultVal =
                AliPay.pay(activity = activity, params = aliParams!!, isFullScreen = true)
            mPreOderState = false
            val resultStatus = resultVal["resultStatus"]
            LogPayHelper.e(tag = "PayManager", value = "alipay-result:$resultStatus")
            resultStatus?.let {
                // Only the status string "9000" counts as success. Any other status string s
                // arrives as onPayFail(s, s).
                if (it == "9000") mPayResultListener.onSyncPaySuc()
                else mPayResultListener.onPayFail(
                    it,
                    it
                )
            } ?: let {
                // A result map without a resultStatus entry is reported as a pre-order failure
                // rather than a payment failure.
                mPreOderState = false
                mPayResultListener.onPreFail(
                    code = PayFailCode.PAY_PRE_FAIL.first,
                    info = PayFailCode.PAY_PRE_FAIL.second
                )
                return@launch
            }
        })
    }

    /**
     * Dismisses the dialog before dropping the reference, so no shown dialog is left without a
     * handle. The next showDialog builds a new dialog.
     */
    fun release() {
        hideDialog()
        mLoadingDialog = null
        mListener = null
        mPreOderState = false
        mAct = null
    }

}
