/*
 * Network-error dialog with cancel and retry buttons; back and outside touches cannot close it, so
 * those buttons are the only way out.
 */
package com.base.subscribe.dialog

import android.content.Context
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView

import app.sub.DismissDialogAction
import app.sub.RetryDismissAction
import app.sub.SafeDialog
import app.sub.bindDebouncedClick

import com.base.subscribe.R

class SubNetErrorDialog(context: Context, val retryCallback: (() -> (Unit))?) : SafeDialog(context, R.style.AppDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // With both flags off, only the button actions can dismiss this dialog.
        setCancelable(false)
        setContentView(R.layout.net_error_dialog_layout)
        val cancelView: AppCompatTextView = findViewById(R.id.net_error_tv_cancel)
        // Debounced binding stops rapid repeat taps; both actions are given this dialog instance.
        cancelView.bindDebouncedClick(DismissDialogAction(this@SubNetErrorDialog))
        val retryView: AppCompatTextView = findViewById(R.id.net_error_tv_retry)
        retryView.bindDebouncedClick(RetryDismissAction(this@SubNetErrorDialog))
    }

}
