/*
 * RecyclerView adapter base that keeps its own list of subscription records and binds each one to
 * a holder that fills six text views found by fixed ids. Subclasses still have to create the
 * holders, since onCreateViewHolder is not given here.
 */
package com.base.subscribe.base.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.tools.pay.entity.SubscribeRecord

abstract class SubBasePaymentRecordAdapter :
    RecyclerView.Adapter<SubBasePaymentRecordAdapter.BasePaymentViewHolder>() {

    private val records = ArrayList<SubscribeRecord>()

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach it; this method sends no change notification itself.
     */
    fun setData(data: List<SubscribeRecord>) {
        records.clear()
        records.addAll(data)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: BasePaymentViewHolder, position: Int) {
        holder.onBind(records[position])
    }

    /**
     * Views are looked up once, when the holder is created; an id missing from the row layout
     * leaves that field null, and onBind then skips it.
     */
    open class BasePaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvEffectiveDate: TextView? = null
        var tvExpireDate: TextView? = null
        var tvVipName: TextView? = null
        var tvPayChannel: TextView? = null
        var tvPayDate: TextView? = null
        var tvOrderNumber: TextView? = null

        init {
            tvEffectiveDate = view.findViewById(R.id.record_effective_date)
            tvExpireDate = view.findViewById(R.id.record_expire_date)
            tvVipName = view.findViewById(R.id.record_vip_name)
            tvPayChannel = view.findViewById(R.id.record_pay_channel)
            tvPayDate = view.findViewById(R.id.record_pay_date)
            tvOrderNumber = view.findViewById(R.id.record_order_number)
        }

        /**
         * Open so that subclasses can format a record differently; the base version writes the
         * record's preformatted strings unchanged.
         */
        open fun onBind(record: SubscribeRecord) {
            tvEffectiveDate?.text = record.vipStartTimeStr
            tvExpireDate?.text = record.vipEndTimeStr
            tvVipName?.text = record.appName
            tvPayChannel?.text = record.channelStr
            tvPayDate?.text = record.payTimeStr
            tvOrderNumber?.text = record.transactionId
        }
    }
}
