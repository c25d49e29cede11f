/*
 * Holds the binding for one subscription record row, rooted at rootLayout, and fills it from a
 * SubscribeRecord.
 */
package app.sub

import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.entity.SubscribeRecord

class OpenRecordViewHolder(val binding: ProductInfoBinding ) : RecyclerView.ViewHolder(binding.rootLayout){

    /**
     * Copies the record's preformatted start, end and pay time strings, app name, channel text and
     * transaction id into the row's text views.
     */
    fun bindData(recordInfo: SubscribeRecord) {
        binding.tvVipRecordTakeEffectTime.text = recordInfo.vipStartTimeStr
        binding.tvVipRecordExpireTime.text = recordInfo.vipEndTimeStr
        binding.tvVipRecordMemName.text = recordInfo.appName
        binding.tvVipRecordPayWay.text = recordInfo.channelStr
        binding.tvVipRecordPayTime.text = recordInfo.payTimeStr
        binding.tvVipRecordOrderNum.text = recordInfo.transactionId
    }
}
