/*
 * Pages through push messages for a message-centre screen and publishes each outcome as a
 * MsgCentreEvent on a StateFlow that starts as null. One shared list holds a time-stamped
 * CustomerBean at index 0, followed by every PushMessage loaded so far, four per page; mPage is
 * the last requested page. initData resets both before page 1, loadMore asks for the next page and
 * reload repeats the current one.
 */
package com.almefen.translate.msgcenter.list

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.base.subscribe.bean.CustomerBean
import com.develop.kit.utils.app.RDNetWorkUtils
import com.tools.pay.PayPush
import com.tools.pay.entity.PushMessage
import com.almefen.translate.R
import com.almefen.translate.msgcenter.list.MsgCentreEvent.ShowEmptyEvent
import com.almefen.translate.msgcenter.list.MsgCentreEvent.ShowErrorEvent
import com.almefen.translate.msgcenter.list.MsgCentreEvent.ShowMsgList
import com.almefen.translate.utils.LogHelper
import com.almefen.translate.utils.rxLaunch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MsgCentreVM(app: Application) : AndroidViewModel(app) {
    /**
     * Holds one CustomerBean plus PushMessage items, hence Any; only initData clears it, and every
     * event passes this same instance.
     */
    private val mList = ArrayList<Any>()
    private var mPage = 1

    private val mFlow = MutableStateFlow<MsgCentreEvent?>(null)

    fun flow() = mFlow.asStateFlow()

    fun initData() {
        mList.clear()
        mPage = 1
        loadData(1)
    }

    /**
     * Increments the page before loading; a failed page is rolled back, so the next loadMore()
     * retries that same page.
     */
    fun loadMore() {
        loadData(++mPage)
    }

    fun reload() {
        loadData(mPage)
    }

    fun loadData(page: Int) {
        // With no connection, page 1 still gets its leading bean and an error event, while a later
        // page restores the previous mPage and re-emits the current list with the flag false.
        if (!RDNetWorkUtils.isConnect()) {
            Toast.makeText(getApplication(), R.string.string_service_connect_error, Toast.LENGTH_SHORT).show()
            if (page == 1) {
                if (mList.isEmpty())
                    mList.add(CustomerBean(System.currentTimeMillis()))
                mFlow.value = ShowErrorEvent(mList, true)
            } else {
                mPage = page - 1
                mFlow.value = ShowMsgList(mList, false)
            }
            return
        }
        viewModelScope.rxLaunch<List<PushMessage>> {
            // Requests four messages per page; the same four is the threshold for the flag passed
            // below.
            onRun = { PayPush.getMessageList(page, 4) }
            onResult = { data ->
                LogHelper.e("MsgCentreVM", "请求数据结束")
                if (page == 1) {
                    // initData clears the list before page 1, and reload() repeats page 1 only
                    // while it holds the CustomerBean alone, so the bean is added only once.
                    if (mList.isEmpty())
                        mList.add(CustomerBean(System.currentTimeMillis()))

                    data?.let {
                        mList.addAll(data)
                    }
                    // a single entry means only the leading CustomerBean is present
                    if (mList.size == 1) {
                        mFlow.value = ShowEmptyEvent(mList)
                    } else {
                        // The size counts the bean too: two messages give size 3 and true, four
                        // messages give size 5 and false.
                        mFlow.value = ShowMsgList(mList, mList.size < 4)
                    }
                } else {
                    // Copying into temp turns a null result into an empty page. An empty page
                    // gives true, otherwise the flag is true only below four, so 3 new items give
                    // true and 4 give false.
                    val temp = ArrayList<PushMessage>()
                    data?.let {
                        temp.addAll(it)
                    }
                    mList.addAll(temp)
                    if (temp.isEmpty()) {
                        mFlow.value = ShowMsgList(mList, true)
                    } else {
                        mFlow.value = ShowMsgList(mList, temp.size < 4)
                    }
                }
            }
            onThrowable = {
                LogHelper.e("MsgCentreVM", "请求数据出错 msg => ${it.message}")
                Toast.makeText(getApplication(), R.string.string_service_connect_error, Toast.LENGTH_SHORT).show()
                if (page == 1) {
                    if (mList.isEmpty())
                        mList.add(CustomerBean(System.currentTimeMillis()))

                    // The error event is used only when nothing but the bean is held; messages
                    // already shown stay visible with the flag false.
                    if (mList.size == 1) {
                        mFlow.value = ShowErrorEvent(mList, true)
                    } else {
                        mFlow.value = ShowMsgList(mList, false)
                    }
                } else {
                    mPage = page - 1
                    mFlow.value = ShowMsgList(mList, false)
                }
            }

        }
    }
}
