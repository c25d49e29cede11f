/*
 * Lists subscription records fetched with PaySdk.querySubscribeRecord in a RecyclerView backed by
 * an OpenRecordAdapter. The view is built from a network-error include plus the list and is
 * wrapped in ListHeaderBinding. Loading starts from lazyData, which fires at most once per view,
 * and the include's retry text sends the same request again. After each response, changePageState
 * sets the list's visibility and the adapter's items are replaced.
 */
package com.base.subscribe.module.renewal.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sub.ListHeaderBinding
import app.sub.OpenRecordAdapter
import app.sub.OpenRecordAdapterFactory
import app.sub.ToolbarBinding
import com.base.subscribe.R
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch

class OpenRecordFrag : Fragment() {

    /**
     * Non-null only while the view exists; every access uses safe calls, so a late network result
     * after onDestroyView changes nothing.
     */
    private var mBinding: ListHeaderBinding? = null
    /**
     * isFirst and isPageVisible together make lazyData request once per view, and only after
     * onResume has run.
     */
    private var isFirst = true
    private var isPageVisible = false
    /**
     * Created on first access by the initializer built from OpenRecordAdapterFactory(this). It
     * lives as long as the fragment, so it survives view recreation and is attached again by
     * initRecyclerView.
     */
    private val mAdapter: OpenRecordAdapter? by lazy(OpenRecordAdapterFactory(this))

    private fun initView() {
        // Retry hides the list and calls sendNet directly, bypassing lazyData, so it still works
        // after the first load has happened.
        mBinding?.toolbar?.retryText?.setOnClickListener {
            changePageState(false, false, false)
            sendNet()
        }
    }

    private fun initRecyclerView() {
        mBinding?.recyclerView?.adapter = mAdapter
    }

    /**
     * The RecyclerView is VISIBLE only when showList is true and GONE otherwise.
     */
    private fun changePageState(showLoading: Boolean, showEmpty: Boolean, showList: Boolean) {
        mBinding?.recyclerView?.visibility = if (showList) View.VISIBLE else View.GONE
    }

    private fun lazyData() {
        if (isFirst && isPageVisible) {
            // Cleared before sendNet so that later onResume calls on the same view skip the
            // request.
            isFirst = false
            sendNet()
        }
    }

    private fun showDialog() {

    }

    private fun hideDialog() {

    }

    /**
     * A null result passes (true, false, false) and an empty list passes (false, true, false); in
     * both cases the list ends up GONE and the adapter keeps its old items.
     */
    private fun sendNet() {
        showDialog()
        lifecycleScope.launch {
            val data = PaySdk.querySubscribeRecord()
            hideDialog()
            if (data != null) {
                changePageState(false, data.isEmpty(), data.isNotEmpty())
                // A non-empty result replaces the items wholesale. For example, 3 records clear
                // whatever was there, add those 3, and then trigger a full notifyDataSetChanged.
                if (data.isNotEmpty()) {
                    mAdapter?.let { adapter ->
                        with(adapter.items) {
                            clear()
                            addAll(data)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            } else {
                changePageState(true, false, false)
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Two trackers are used: missingId covers ids searched in the root layout and
        // missingToolbarId covers ids inside the include, so each exception names the id that
        // failed in the container being searched.
        val layout = inflater.inflate(R.layout.fragment_open_record_layout, container,false)
        var missingId = R.id.include_net_err
        val toolbarBinding = ViewBindings.findChildViewById<View>(layout, missingId)
        if (toolbarBinding != null) {
            var missingToolbarId = R.id.ivNetErr
            val doubleArrowBtn = ViewBindings.findChildViewById<AppCompatImageView>(toolbarBinding, missingToolbarId)
            if (doubleArrowBtn != null) {
                // Assumes the include's root is a ConstraintLayout; any other type throws
                // ClassCastException here.
                val matchConstrainLayout = toolbarBinding as ConstraintLayout
                missingToolbarId = R.id.tvNetErrInfo
                val infoText = ViewBindings.findChildViewById<AppCompatTextView>(toolbarBinding, missingToolbarId)
                if (infoText != null) {
                    missingToolbarId = R.id.tvNetErrRetry
                    val retryText = ViewBindings.findChildViewById<AppCompatTextView>(toolbarBinding, missingToolbarId)
                    if (retryText != null) {
                        missingToolbarId = R.id.tvNetErrTitle
                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(toolbarBinding, missingToolbarId)
                        if (titleText != null) {
                            // All four children of the include are required, but only the retry
                            // text and the include root are stored in ToolbarBinding.
                            val bindingToolBar = ToolbarBinding(
                                retryText,
                                matchConstrainLayout)
                            missingId = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(layout, missingId)
                            if (recyclerView != null) {
                                mBinding = ListHeaderBinding(layout as ConstraintLayout,bindingToolBar, recyclerView)

                                return layout
                            }
                            // Reached when the include is complete but the RecyclerView is absent
                            // from the root layout.
                            throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
                        }
                    }
                }
            }
            // Reached when any child inside the include is missing; missingToolbarId then holds
            // the id that failed.
            throw NullPointerException("Missing required view with ID: " + toolbarBinding.resources.getResourceName(missingToolbarId))
        }
        // Reached only when the include itself is absent, and missingId still holds its id.
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        isPageVisible = true
        lazyData()
    }

    override fun onDestroyView() {
        mBinding = null
        hideDialog()
        isFirst = true
        isPageVisible = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a fresh view isPageVisible is still false at this point, so the first load actually
        // starts from onResume, after initRecyclerView has attached the adapter.
        lazyData()
        initRecyclerView()
        initView()
    }
}
