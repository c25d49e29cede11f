/*
 * Shows a paged list that mixes customer entries and push messages in one RecyclerView, with
 * load-more on and pull-to-refresh off. onCreate wires the binding, the footer and the adapter,
 * then starts two coroutines. One collects MsgCentreVM events and sends each to showError,
 * showList or showEmpty. The other asks the view model for the first data. Each show method
 * replaces the adapter data as a whole, toggles the error and empty overlays, and sets the
 * footer's no-more-data state; launch opens the screen from any Context.
 */
package com.almefen.translate.msgcenter.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.subscribe.bean.CustomerBean
import com.tools.pay.entity.PushMessage
import com.almefen.translate.R
import com.almefen.translate.databinding.ActivityMsgCenterBinding
import com.almefen.translate.utils.LogHelper
import com.almefen.translate.utils.StatusBarUtil
import com.almefen.translate.view.SmartLoadFooter
import com.almefen.translate.view.multiadapter.MultiAdapter
import com.almefen.translate.view.multiadapter.setup

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class MsgCentreActivity : AppCompatActivity() {
    var mAdapter: MultiAdapter? = null

    lateinit var mViewBind: ActivityMsgCenterBinding
    /**
     * Fetched on first access through ViewModelProvider, so both coroutines and the load-more
     * listener share one view model that outlives configuration changes.
     */
    val mViewModel: MsgCentreVM? by lazy { ViewModelProvider(this).get(MsgCentreVM::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBind = ActivityMsgCenterBinding.inflate(layoutInflater)
        StatusBarUtil.transparentStatusBar(window, false)
        setContentView(mViewBind.root)

        mViewBind.msgCentreBack.setOnClickListener {
            this@MsgCentreActivity.finish()
        }

        with(mViewBind.msgCentreSrl) {
            val footer = SmartLoadFooter(this.context)
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setRefreshFooter(footer)
            // The footer keeps spinning until a later event reaches showList or showError, which
            // call finishLoadMore.
            setOnLoadMoreListener {
                mViewModel?.loadMore()
            }
        }

        mAdapter = mViewBind.msgCentreRV.setup {
            it.layoutManager = LinearLayoutManager(mViewBind.msgCentreRV.context, RecyclerView.VERTICAL, false)

            // The adapter picks a holder by item class, so one list from an event can hold both
            // CustomerBean and PushMessage rows.
            addHolder<CustomerBean>(ItemCustomerViewHolder())
            addHolder<PushMessage>(ItemMsgCentreViewHolder())
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // flowWithLifecycle pauses collection below STARTED by default.
                // distinctUntilChanged drops an event equal to the previous one, so the same state
                // emitted twice does not rebind the list.
                mViewModel?.flow()?.flowWithLifecycle(lifecycle)?.distinctUntilChanged()?.collect {
                    when (it) {
                        is MsgCentreEvent.ShowErrorEvent -> {
                            showError(it.mList, it.isNoMoreData)
                        }
                        is MsgCentreEvent.ShowMsgList -> {
                            showList(it.mList, it.isNoMoreData)
                        }
                        is MsgCentreEvent.ShowEmptyEvent -> {
                            showEmpty(it.mList)
                        }
                        // the state before the first load
                        null -> Unit
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Runs initData once the lifecycle reaches CREATED. The only state below CREATED
                // is DESTROYED, which cancels the block, so this does not rerun.
                mViewModel?.initData()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showError(list: List<Any>, noMoreData: Boolean) {
        LogHelper.w("MsgCentreActivity", "展示错误页")

        // The error overlay is shown while the list below is still filled, so rows loaded before a
        // failed page can stay in the adapter.
        with(mViewBind.msgNetwork) {
            this.netErrContainer.visibility = View.VISIBLE
        }

        mViewBind.msgCentreEmpty.root.visibility = View.GONE

        mAdapter?.data = list
        mAdapter?.notifyDataSetChanged()

        val footer = mViewBind.msgCentreSrl.refreshFooter
        if (footer is SmartLoadFooter) {
            footer.setNoMoreData(noMoreData)
        }
        mViewBind.msgCentreSrl.finishLoadMore()

        // The listener is set again on each error and replaces the one before it; retry goes
        // through reload rather than loadMore.
        mViewBind.msgNetwork.tvNetErrRetry.setOnClickListener {
            mViewModel?.reload()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showList(list: List<Any>, noMoreData: Boolean) {
        LogHelper.w("MsgCentreActivity", "展示数据 noMoreData = $noMoreData")

        // Both overlays are hidden before binding, so a successful page clears any earlier error
        // or empty state.
        mViewBind.msgCentreEmpty.emptyRoot.visibility = View.GONE
        mViewBind.msgNetwork.netErrContainer.visibility = View.GONE

        mAdapter?.data = list
        mAdapter?.notifyDataSetChanged()

        val footer = mViewBind.msgCentreSrl.refreshFooter
        if (footer is SmartLoadFooter) {
            LogHelper.w("MsgCentreActivity", "展示数据 noMoreData2 = $noMoreData")
            footer.setNoMoreData(noMoreData)
        }
        // Ends the load-more started by the listener in onCreate, whether or not more pages
        // remain.
        mViewBind.msgCentreSrl.finishLoadMore()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showEmpty(list: List<Any>) {
        LogHelper.w("MsgCentreActivity", "展示空页面")
        mViewBind.msgCentreEmpty.emptyRoot.visibility = View.VISIBLE
        mViewBind.msgNetwork.netErrContainer.visibility = View.GONE

        mViewBind.msgCentreEmpty.emptyTvMsg.text = getText(R.string.string_no_msg)

        mAdapter?.data = list
        mAdapter?.notifyDataSetChanged()

        val footer = mViewBind.msgCentreSrl.refreshFooter
        if (footer is SmartLoadFooter) {
            // With nothing to page, the footer is marked finished and load-more is switched off,
            // but only when the footer is a SmartLoadFooter.
            footer.setNoMoreData(true)
            mViewBind.msgCentreSrl.setEnableLoadMore(false)
        }
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, MsgCentreActivity::class.java)
            // A non-Activity Context, such as an application context, has no task to join, so the
            // activity needs FLAG_ACTIVITY_NEW_TASK to start.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
