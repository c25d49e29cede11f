/*
 * Supplies push-message rows for the message list. A red dot marks unread rows. A tap hides the
 * dot, records the message in mHadReadSet and opens MsgDetailActivity, where the read flag is
 * sent. The set keeps the dot hidden on later binds even while data.isRead is still false.
 */
package com.almefen.translate.msgcenter.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.tools.pay.entity.PushMessage
import com.almefen.translate.R
import com.almefen.translate.databinding.ItemMsgCentreLayoutBinding
import com.almefen.translate.msgcenter.detail.MsgDetailActivity
import com.almefen.translate.view.multiadapter.MultiViewHolder
import com.almefen.translate.view.multiadapter.ViewHolderDelegate

class ItemMsgCentreViewHolder : ViewHolderDelegate<PushMessage>() {

    /**
     * Lives as long as this delegate, and membership uses PushMessage's equals and hashCode.
     */
    val mHadReadSet = HashSet<PushMessage>()

    override fun onCreateViewViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
       return ItemMsgCentreLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: MultiViewHolder, data: PushMessage, position: Int) {
        val redPoint = holder.findView<CardView>(R.id.item_msg_cv_red_point)
        // Example: a message with isRead false that was tapped earlier is in the set, so the dot
        // is GONE.
        redPoint.visibility = if (mHadReadSet.contains(data) || data.isRead) View.GONE else View.VISIBLE
        holder.findView<TextView>(R.id.item_msg_tv_time).text = data.noticeTime
        holder.findView<TextView>(R.id.item_msg_tv_msg).text = data.msg
        // redPoint is captured from this bind, so the listener hides the dot of the view bound
        // now.
        holder.itemView.setOnClickListener {
            redPoint.visibility = View.GONE
            mHadReadSet.add(data)
            MsgDetailActivity.launch(it.context, data)
        }
    }

    override val layoutId: Int
        get() = R.layout.item_msg_centre_layout

}
