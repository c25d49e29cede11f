/*
 * Default auto-renewal tab: it inflates its layout, provides no loading dialog and returns the
 * default cancel-renewal dialog.
 */
package com.base.subscribe.template

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseCancelRenewalDialog
import com.base.subscribe.base.SubBaseRenewalFragment

open class SubDefaultRenewalFragment : SubBaseRenewalFragment() {
    //TODO 设置 loadding
    override fun createLoadingDialog(): Dialog? {
        // Returning null gives the base class no loading dialog to show.
        return null
    }

    //TODO 设置 自动续费取消dialog
    override fun createCancelRenewalDialog(): SubBaseCancelRenewalDialog {
        // requireContext throws if the fragment is not attached.
        return SubDefaultCancelRenewalDialog(requireContext())
    }

    override fun fetchDataSuccess() {
    }

    override fun fetchDataFailed() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.template_fragment_sub_renewal, container, false)
    }
}
