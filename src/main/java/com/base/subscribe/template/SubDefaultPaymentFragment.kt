/*
 * Default payment-record tab: it inflates its own fragment layout and gives the base class an
 * adapter whose rows use the record item layout. The success and failure hooks are left empty, so
 * anything shown comes from the base class.
 */
package com.base.subscribe.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.R
import com.base.subscribe.base.SubBasePaymentFragment
import com.base.subscribe.base.adapter.SubBasePaymentRecordAdapter
import com.tools.pay.entity.SubscribeRecord

class SubDefaultPaymentFragment : SubBasePaymentFragment() {
    class DefaultPaymentRecordAdapter : SubBasePaymentRecordAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePaymentViewHolder {
            // The row is inflated with attachToRoot set to false because the RecyclerView attaches
            // the view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.template_layout_payment_record_item, parent, false)

            return BasePaymentViewHolder(view)
        }
    }

    override fun fetchDataSuccess(records: MutableList<SubscribeRecord>) {
    }

    override fun fetchDataFailed() {
    }

    /**
     * A new adapter instance is returned on every call.
     */
    override fun createPaymentRecordAdapter(): SubBasePaymentRecordAdapter {
        return DefaultPaymentRecordAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.template_fragment_sub_payment, container, false)
    }
}
