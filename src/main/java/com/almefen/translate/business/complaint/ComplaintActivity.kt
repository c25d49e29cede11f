/*
 * Shows a complaint form with a title, a description and a grid of up to three attached photos,
 * and only pretends to send it. The activity owns both the ViewModel and the adapter. A picked
 * photo or a removal first changes the ViewModel's list, then the whole list is pushed to the
 * adapter with submitList, so the ViewModel list decides what the grid shows.
 */
package com.almefen.translate.business.complaint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.develop.kit.components.RDBaseActivity
import com.develop.kit.utils.app.RDNetWorkUtils
import com.almefen.translate.R
import com.almefen.translate.databinding.ActivityComplaintBinding
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ComplaintActivity : RDBaseActivity() {

    /**
     * Set in onCreate before initView runs; the ViewModel keeps the photo list when the activity
     * is recreated.
     */
    private var mVm: ComplaintVM? = null

    private var mAdapter = ComplaintImageAdapter()

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * Activity Result API requires. A cancelled pick arrives as Uri.EMPTY, whose string form is
     * empty, so nothing is added; otherwise the photo is appended to the ViewModel list and the
     * full list is resubmitted.
     */
    private val mPickSinglePhoto = registerForActivityResult(PickSinglePhotoContract()) { uri ->
        val path = uri.toString()
        if (!TextUtils.isEmpty(path)) {
            mVm?.addImage(ImageBean(1, path))
            mVm?.getImageBeanList()?.let { list ->
                mAdapter.submitList(list)
            }
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val mViewBinding by lazy {
        ActivityComplaintBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        setupImmersionBar(R.color.white)
        mVm = ViewModelProvider(this)[ComplaintVM::class.java]
        initView()
    }

    private fun initView() {
        mViewBinding.complaintTvBack.setOnClickListener {
            finish()
        }

        // Any edit hides the missing-title hint and marker that a failed submit shows; the
        // description watcher below does the same for its own hint.
        mViewBinding.complaintEdTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mViewBinding.complaintTvEnterTitle.visibility = View.GONE
                mViewBinding.complaintIvTitleMark.visibility = View.GONE
            }
        })

        mViewBinding.complaintEdContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mViewBinding.complaintTvEnterDescription.visibility = View.GONE
                mViewBinding.complaintIvContentMark.visibility = View.GONE
            }
        })

        initRecycler()

        // Checks run in order: title, description, network. The first failure shows its hint or
        // toast and stops, so each tap reports only one problem.
        mViewBinding.complaintTvSubmit.setOnClickListener {
            val title = mViewBinding.complaintEdTitle.text.toString().trim()
            val content = mViewBinding.complaintEdContent.text.toString().trim()
            if (TextUtils.isEmpty(title)) {
                mViewBinding.complaintTvEnterTitle.visibility = View.VISIBLE
                mViewBinding.complaintIvTitleMark.visibility = View.VISIBLE
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(content)) {
                mViewBinding.complaintTvEnterDescription.visibility = View.VISIBLE
                mViewBinding.complaintIvContentMark.visibility = View.VISIBLE
                return@setOnClickListener
            }

            if (!RDNetWorkUtils.isConnect()) {
                showNormalToast(getString(R.string.string_service_connect_error))
                return@setOnClickListener
            }

            // Submission is only simulated locally with a short random loading time
            lifecycleScope.launch {
                // nextLong excludes the upper bound, so the spinner shows for 500 to 799 ms; the
                // later 300 ms pause keeps the screen open briefly after the success toast
                // appears.
                val loadingTime = Random.nextLong(500, 800)
                showLoading()
                delay(loadingTime)
                dismissLoading()
                showNormalToast(getString(R.string.str_complaint_submit_success))
                delay(300)
                finish()
            }

        }
    }

    private fun initRecycler() {
        // Tapping the add slot opens the picker; PickSinglePhotoContract does not read the empty
        // input string.
        mAdapter.onPic = {
            mPickSinglePhoto.launch("")
        }

        // position is the index captured when the row was bound. Resubmitting after the removal
        // rebinds every row, so later photos get their new indexes.
        mAdapter.onRemove = { position ->
            mVm?.removeImage(position)
            mVm?.getImageBeanList()?.let { list ->
                mAdapter.submitList(list)
            }
        }
        // Four columns match the adapter's limit of four cells (add slot plus three photos), so
        // the grid stays on one row.
        mViewBinding.complaintRv.layoutManager = GridLayoutManager(this, 4)
        mViewBinding.complaintRv.adapter = mAdapter
        // Shows the starting list, which holds only the add-photo placeholder, or the kept list
        // after recreation.
        mVm?.getImageBeanList()?.let { list ->
            mAdapter.submitList(list)
        }
    }

    companion object {

        /**
         * A null context is ignored and nothing is started.
         */
        fun launch(context: Context?) {
            context?.let {
                val intent = Intent(it, ComplaintActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
