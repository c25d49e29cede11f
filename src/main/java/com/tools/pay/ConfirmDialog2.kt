/*
 * A one-button alert built in builder style. withMessage and withButton store the text and the
 * listener, then show builds an AlertDialog from them. Values that were never set stay empty
 * strings.
 */
package com.tools.pay

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/**
 * 单按钮提示框。
 */
internal class ConfirmDialog2(private val activity: Activity) {
    private var message: String = ""
    private var buttonText: String = ""
    private var onClick: DialogInterface.OnClickListener? = null

    fun withMessage(message: String): ConfirmDialog2 = apply { this.message = message }

    fun withButton(text: String, listener: DialogInterface.OnClickListener?): ConfirmDialog2 = apply {
        buttonText = text
        onClick = listener
    }

    fun show() {
        // A finishing activity gets no dialog, since its window is going away.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(buttonText, onClick).show()
    }
}
