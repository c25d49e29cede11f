package com.almefen.translate.api.user

import com.tools.pay.PayPush
import com.tools.pay.entity.PushMessage
import com.almefen.translate.api.user.callback.IUnReadCountCallback
import com.almefen.translate.utils.handleIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MsgApi {

    fun getUnReadCount(callback: IUnReadCountCallback) {
        handleIO({
            callback.onFailed(it)
        }) {
            val count = PayPush.getUnReadCount()

            // Only this method switches to Main before its success callback.
            withContext(Dispatchers.Main) {
                callback.onSuccess(count)
            }
        }
    }

    fun getMessageById(
        noticeId: String,
        onFailed: ((Throwable) -> Unit)?,
        onSuccess: (PushMessage) -> Unit
    ) {
        // A null onFailed drops both thrown errors and a missing message without notice.
        handleIO({
            onFailed?.invoke(it)
        }) {
            val message = PayPush.getMessageById(noticeId)
            if (message != null) {
                // Called without switching dispatcher, unlike getUnReadCount, so onSuccess runs in
                // whatever context handleIO gives this block.
                onSuccess.invoke(message)
            } else {
                // A missing message is reported as a failure
                onFailed?.invoke(NullPointerException())
            }
        }
    }

    fun getMessageList(
        curPager: Int,
        pageSize: Int,
        onFailed: ((Throwable) -> Unit)?,
        onSuccess: (List<PushMessage>) -> Unit
    ) {
        handleIO({
            onFailed?.invoke(it)
        }) {
            onSuccess.invoke(PayPush.getMessageList(curPager, pageSize))
        }
    }

    fun markRead(
        noticeId: String,
        onFailed: ((Throwable) -> Unit)?,
        onSuccess: (Boolean) -> Unit
    ) {
        handleIO({
            onFailed?.invoke(it)
        }) {
            onSuccess.invoke(PayPush.markRead(noticeId))
        }
    }
}
