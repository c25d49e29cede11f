/*
 * Supplies the customer-service row for the multi-type message list: it inflates its own layout,
 * and a tap opens an OnlineCustomerDialog built with the row's context.
 */
package com.almefen.translate.msgcenter.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.base.subscribe.bean.CustomerBean
import com.almefen.translate.R
import com.almefen.translate.databinding.ItemMsgCustomerLayoutBinding
import com.almefen.translate.dialog.OnlineCustomerDialog
import com.almefen.translate.view.multiadapter.MultiViewHolder
import com.almefen.translate.view.multiadapter.ViewHolderDelegate

class ItemCustomerViewHolder : ViewHolderDelegate<CustomerBean>() {
    override fun onCreateViewViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ItemMsgCustomerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * The row's look does not depend on the CustomerBean or position; each bind just replaces the
     * click listener, so a recycled row holds one listener.
     */
    override fun onBindViewHolder(holder: MultiViewHolder, data: CustomerBean, position: Int) {
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            OnlineCustomerDialog(context).show()
        }
    }

    override val layoutId: Int
        get() = R.layout.item_msg_customer_layout

}
