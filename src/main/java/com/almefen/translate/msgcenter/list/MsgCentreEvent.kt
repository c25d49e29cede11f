/*
 * Lists what the message list screen reacts to: a page of items with a no-more-data flag, an error
 * carrying the list, or an empty state.
 */
package com.almefen.translate.msgcenter.list

sealed class MsgCentreEvent {
    /**
     * time defaults to creation time, so events with the same list and flag still compare unequal.
     */
    data class ShowMsgList(
        val mList: List<Any>,
        val isNoMoreData: Boolean,
        val time: Long = System.currentTimeMillis()
    ) : MsgCentreEvent()

    //错误
    data class ShowErrorEvent(
        val mList: List<Any>,
        val isNoMoreData: Boolean,
        val time: Long = System.currentTimeMillis()
    ) : MsgCentreEvent()

    //空数据事件
    data class ShowEmptyEvent(val mList: List<Any>) : MsgCentreEvent()
}
