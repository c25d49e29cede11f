/*
 * Base dialog for cancelling a renewal: subclasses provide a layout containing renewal_cancel, and
 * callers set onClickCancelRenewal to react to a tap on it.
 */
package com.base.subscribe.base

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.annotation.StyleRes

import app.sub.bindDebouncedClick

import com.base.subscribe.R

/**
 *
 * 取消续订Dialog
 */

abstract class SubBaseCancelRenewalDialog(context: Context, @StyleRes themeResId: Int): Dialog(context, themeResId) {


    var vCancelRenewal: View? = null
    var onClickCancelRenewal: (()-> Unit)? = null


    constructor(context: Context): this(context, R.style.SubDialogStyle)

    override fun onStart() {
        super.onStart()

        // Looked up in onStart, so the content view must already be set; a layout without this id
        // leaves the view null and binds no click.
        vCancelRenewal = findViewById(R.id.renewal_cancel)

        vCancelRenewal?.bindDebouncedClick {
            onClickCancelRenewal?.invoke()
        }

    }



}
