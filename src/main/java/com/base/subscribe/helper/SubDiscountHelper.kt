/*
 * Fills a discount layout. bindView stores the view and callback and loads SKUs first when none
 * are cached. bindData then picks the product, writes its prices into whichever expected views
 * exist and wires the pay button, whose click reads product at click time. onViewBond is called
 * after binding even when no product was found.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.Keep
import app.sub.Logger2
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.`fun`.report.sdk.FunReportSdk
import java.math.BigDecimal
import java.math.RoundingMode

@Keep
class SubDiscountHelper(activity: Activity) : SubBaseHelper(activity) {


    internal fun bindData(rootView: ViewGroup) {
        val originPriceTextView = rootView.findViewById<TextView>(R.id.sub_origin_price)
        val priceTextView = rootView.findViewById<TextView>(R.id.sub_price)
        val discountPriceTextView = rootView.findViewById<TextView>(R.id.sub_discount_price)
        val discountPercentTextView = rootView.findViewById<TextView>(R.id.sub_discount_percent)
        val renewPriceTextView = rootView.findViewById<TextView>(R.id.sub_renewal_price)
        val describePeriodPriceTextView =
            rootView.findViewById<TextView>(R.id.sub_describe_period_price)
        val renewalNoticeTextView = rootView.findViewById<TextView>(R.id.sub_renewal_notice)
        val renewalCheckBox = rootView.findViewById<View>(R.id.sub_renewal_check_box)
        val payButton = rootView.findViewById<View>(R.id.sub_bt_pay)
        payButton?.setOnClickListener {
            // A CheckBox is read through isChecked and any other view through isSelected. With no
            // such view, the renewal is treated as agreed.
            val selected = if (renewalCheckBox is CheckBox) {
                renewalCheckBox.isChecked
            } else {
                renewalCheckBox?.isSelected ?: true
            }
            val payChannel = subCallback?.getPayChannel(product) ?: 1
            val p = product
            // Non-subscription products, and clicks with no product, pay directly. A subscription
            // pays only when the renewal is agreed; otherwise the click is reported and the
            // renewal notice dialog is shown instead.
            if (p == null || !p.isSubProduct()) {
                clickPay(product, payChannel)
            } else if (selected) {
                clickPay(product, payChannel)
            } else {
                subCallback?.clickPay(product)
                showRenewalNoticeDialog(product, payChannel)
            }
        }
        findProduct()
        // When findProduct returns null, nothing is filled and pay_show is not reported.
        product?.apply {
            Logger2.trace("XhReport", "event = pay_show")
            FunReportSdk.getInstance().onEvent("pay_show")
            val oPrice = BigDecimal(sku.price).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            val diff = sku.price - sku.showPrice
            val dPrice = BigDecimal(diff).divide(BigDecimal(100), 2, RoundingMode.DOWN)

            val scale = if (sku.showPrice % 100 > 0) 2 else 0
            val pPrice = BigDecimal(sku.showPrice).divide(BigDecimal(100), scale, RoundingMode.DOWN)
            val rPrice = BigDecimal(sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            // Unlike getDiscountPercent, this result is rounded to a whole number: a price of 2000
            // and a showPrice of 1500 give 0.75 * 100 = 75.
            val percent =
                pPrice.divide(oPrice, 2, RoundingMode.HALF_UP).multiply(BigDecimal(100))
                    .setScale(0, RoundingMode.HALF_UP)
            // Days of -1 or 0 leave the period empty in the renewal hint.
            val pd = if (sku.days == -1 || sku.days == 0) {
                ""
            } else {
                renewalPeriod
            }
            originPriceTextView?.text = oPrice.toPlainString()
            priceTextView?.text = pPrice.toPlainString()
            discountPriceTextView?.text = dPrice.toPlainString()
            discountPercentTextView?.text = percent.toPlainString()

            if (disDesPrice.isNotBlank()) {
                describePeriodPriceTextView?.visibility = View.VISIBLE
                describePeriodPriceTextView?.text = disDesPrice
            } else {
                describePeriodPriceTextView?.visibility = View.GONE
            }
            // The renewal price and hint are written only for subscription products, so other
            // products leave those views unchanged.
            if (isSubProduct()) {
                renewPriceTextView?.text = rPrice.toPlainString()
                renewalNoticeTextView?.text =
                    activity.getString(R.string.string_renewal_hint, rPrice.toPlainString(), pd)
            }
        }
        subCallback?.onViewBond(product)
    }


    fun bindView(view: ViewGroup, callback: SubDiscountCallback) {
        this.rootView = view
        this.subCallback = callback
        // With no cached SKUs, the list is fetched first and DiscountBindTask is passed as the
        // callback to run after a successful fetch. Otherwise binding happens at once.
        if (skus.isEmpty()) {
            fetchProduct(DiscountBindTask(this, view))
        } else {
            bindData(view)
        }
    }
}
