/*
 * Base fragment that queries the user's subscription records from PaySdk once its view exists and
 * lists them in a vertical RecyclerView. fetchData runs the query in lifecycleScope: a failure is
 * reported through fetchDataFailed, while a result goes to fetchDataSuccess and, only when
 * non-empty, to the adapter built by createPaymentRecordAdapter.
 */
package com.base.subscribe.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.subscribe.R
import com.base.subscribe.base.adapter.SubBasePaymentRecordAdapter
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeRecord

import kotlinx.coroutines.launch

/**
 * 支付记录
 */

abstract class SubBasePaymentFragment: Fragment() {

    var mRecyclerView: RecyclerView? = null
    var mAdapter: SubBasePaymentRecordAdapter? = null


    private fun initRecyclerView(records: List<SubscribeRecord>) {

        // The adapter is created only when none exists yet; it is filled with the records each
        // time.
        mAdapter = (mAdapter ?: createPaymentRecordAdapter()).apply {
            this.setData(records)
        }

        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@SubBasePaymentFragment.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            adapter = mAdapter
        }





    }

    /**
     * Can be called again to refresh; each call starts a new coroutine tied to the fragment's
     * lifecycle.
     */
    fun fetchData() {
        lifecycleScope.launch {
            // A thrown exception and a null result both end in the failure branch.
            val records = kotlin.runCatching {
                PaySdk.querySubscribeRecord()
            }.getOrNull()
            if (records != null) {
                val newRecords = records.toMutableList()
                fetchDataSuccess(newRecords)
                // An empty list still reaches fetchDataSuccess but leaves the RecyclerView and any
                // earlier records untouched.
                if (newRecords.isNotEmpty()) {
                    initRecyclerView(newRecords)
                }
            } else {
                fetchDataFailed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(R.id.sub_payment_recycler_view)

        fetchData()
    }

    abstract fun createPaymentRecordAdapter(): SubBasePaymentRecordAdapter

    abstract fun fetchDataFailed()

    abstract fun fetchDataSuccess(data: MutableList<SubscribeRecord>)

}
