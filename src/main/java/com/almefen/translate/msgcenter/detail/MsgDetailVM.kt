/*
 * Marks a push message read through PayPush inside viewModelScope, which cancels the call if the
 * view model is cleared; messages already flagged isRead send nothing.
 */
package com.almefen.translate.msgcenter.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tools.pay.PayPush
import com.tools.pay.entity.PushMessage
import kotlinx.coroutines.launch

class MsgDetailVM(app: Application) : AndroidViewModel(app) {

    fun markRead(pushMessage: PushMessage) {
        if (pushMessage.isRead) return
        viewModelScope.launch {
            PayPush.markRead(pushMessage.id)
        }
    }
}
