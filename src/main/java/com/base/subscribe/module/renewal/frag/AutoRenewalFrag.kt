/*
 * Shows the current subscription's auto-renewal details and lets the user turn renewal off. On the
 * first onResume after a view is created, lazyData calls PaySdk.querySubscribeInfo in
 * lifecycleScope, and parseData writes the amount, the next time and a status label into the
 * binding. Tapping the label opens CancelRenewalDialog, but only while the label shows the
 * cancel-auto-renewal text; the dialog's callback is built from this fragment. sendCloseNet calls
 * PaySdk.cancelSubscribe, and onDestroyView clears the binding and resets the flags so that the
 * next view loads again.
 */
package com.base.subscribe.module.renewal.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.sub.CloseNetCallback
import app.sub.DateFormatter
import app.sub.ScrollTextBinding
import com.base.subscribe.R
import com.base.subscribe.module.renewal.dialog.CancelRenewalDialog
import com.base.subscribe.utils.AmountUtil
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import kotlinx.coroutines.launch

class AutoRenewalFrag : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through safe calls, so
     * a coroutine that finishes after the view is gone writes nothing.
     */
    private var mBinding: ScrollTextBinding? = null
    /**
     * Together with isPageVisible this gates lazyData, so the query starts once, on the first call
     * after the page has resumed.
     */
    private var isFirst = true
    private var isPageVisible = false

    /**
     * The label switches to the closed text only when the response message reports success; a null
     * response or a null message counts as failure. lazyData then reloads only if onDestroyView
     * has reset isFirst.
     */
    fun sendCloseNet() {
        showDialog()
        lifecycleScope.launch {
            val payResp = PaySdk.cancelSubscribe()
            val result = payResp?.message?.isSuccess() ?: false
            if (result) {
                mBinding?.titleText?.setText(R.string.str_close)
            }
            lazyData()
            hideDialog()
        }
    }

    private fun parseData(subscribeInfo: SubscribeInfo) {
        // toLong drops any fractional part before the value is turned into a string for
        // AmountUtil.changeF2Y.
        subscribeInfo.amount?.let {
            mBinding?.subtitleText?.text =AmountUtil.changeF2Y(it.toLong().toString())
        }
        subscribeInfo.nextTime?.let {
            // The pattern gives output shaped like 2024.05.01 13:45, with a dot-separated date and
            // a 24-hour time.
            mBinding?.priceText?.text =DateFormatter.format("yyyy.MM.dd HH:mm",it.toLong())
        }
        // A renewalStatus of 1 shows the cancel-auto-renewal text, which is the only text the
        // click handler in onViewCreated reacts to. Any other value shows the closed text.
        mBinding?.titleText?.setText(
            if (subscribeInfo.renewalStatus == 1) {
                R.string.str_cancel_auto_renewal
            } else {
                R.string.str_close
            }
        )
    }

    private fun lazyData() {
        if (isFirst && isPageVisible) {
            // Cleared before the launch so that repeated onResume calls on the same view do not
            // start a second query.
            isFirst = false
            showDialog()
            lifecycleScope.launch {
                val subscribeInfo = PaySdk.querySubscribeInfo()
                // The content is made fully opaque whether or not the query returned data;
                // parseData runs only for a non-null result.
                mBinding?.contentLayout?.alpha = 1.0f
                hideDialog()
                subscribeInfo?.let {
                    parseData(subscribeInfo)
                }
            }
        }
    }

    private fun showDialog() {

    }

    private fun hideDialog() {

    }

    private fun showCancelDialog() {
        // requireContext throws if the fragment is detached; this is reached only from the title
        // click handler while the view exists.
        CancelRenewalDialog(requireContext(), CloseNetCallback(this)).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val scrollView = inflater.inflate(R.layout.fragment_auto_renewal_layout, container,false)
        // The required children are looked up in order. missingId holds the last id tried, so the
        // thrown exception names the first view that is absent.
        var missingId = R.id.llRenewalRoot
        val llRenewalRoot = ViewBindings.findChildViewById<LinearLayout>(scrollView, missingId)
        if (llRenewalRoot != null) {
            missingId = R.id.tv_renewal_manager
            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(scrollView, missingId)
            if (subtitleText != null) {
                missingId = R.id.tv_renewal_pay_way
                val contentText = ViewBindings.findChildViewById<AppCompatTextView>(scrollView, missingId)
                if (contentText != null) {
                    missingId = R.id.tv_renewal_price
                    val priceText = ViewBindings.findChildViewById<AppCompatTextView>(scrollView, missingId)
                    if (priceText != null) {
                        missingId = R.id.tv_renewal_time
                        val timeText = ViewBindings.findChildViewById<AppCompatTextView>(scrollView, missingId)
                        if (timeText != null) {
                            // The root is cast to NestedScrollView, so the layout's root must be
                            // that type or a ClassCastException follows.
                            mBinding = ScrollTextBinding(
                                scrollView as NestedScrollView,
                                llRenewalRoot,
                                subtitleText,
                                priceText,
                                timeText)
                            return scrollView
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + scrollView.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        isPageVisible = true
        lazyData()
    }

    /**
     * Resetting both flags means a recreated view loads its data again on its next onResume.
     */
    override fun onDestroyView() {
        mBinding = null
        hideDialog()
        isFirst = true
        isPageVisible = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.titleText?.setOnClickListener {
            // Compares against the string resource, so taps do nothing once the label shows the
            // closed text.
            if (mBinding?.titleText?.text == getString(R.string.str_cancel_auto_renewal)) {
                showCancelDialog()
            }
        }
    }

}
