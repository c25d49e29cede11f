/*
 * A dialog that shows the cancel-auto-renewal layout and cannot be dismissed by back press or
 * outside touch; the cancel view is the only dismissal wired here.
 */
package com.base.subscribe.template

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseCancelRenewalDialog

class SubDefaultCancelRenewalDialog(context: Context) : SubBaseCancelRenewalDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_auto_renewal_layout)
        // With both flags off, the user has to tap a view in the layout to leave the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        val tvCancel = findViewById<AppCompatTextView>(R.id.cancel)
        tvCancel.setOnClickListener { dismiss() }
    }
}
