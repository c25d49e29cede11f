/*
 * Base dialog fragment asking the user to confirm or decline, with the subclass view supplying the
 * sub_confirm and sub_cancel buttons. onCreateDialog builds an untitled, centered, undimmed
 * window, and onViewCreated binds both buttons so that each dismisses the dialog and then runs
 * onConfirm or onCancel. dismissListener fires on every dismissal, so after a button tap it runs
 * in addition to that button's callback.
 */
package com.base.subscribe.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window

import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment

import app.sub.DialogWindowUtils
import app.sub.bindDebouncedClick

import com.base.subscribe.R

abstract class SubBaseProtocolDialog : DialogFragment() {

    var mConfirm: View? = null

    var mCancel: View? = null

    var dismissListener: (() -> Unit)? = null

    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    companion object {
        private var DIALOG_DIM_AMOUNT = 0f
    }

    private fun initWindow(dialog: Dialog) {
        val window = dialog.window
        window?.let {
            it.setDimAmount(DIALOG_DIM_AMOUNT)
            it.setGravity(Gravity.CENTER)
            DialogWindowUtils.applyWindowStyle(it)
        }

    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ComponentDialog(requireContext(), R.style.DialogFragment).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            initWindow(this)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Fires for any dismissal that reaches onDismiss, not only the two buttons.
        dismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mConfirm = view.findViewById(R.id.sub_confirm)
        mCancel = view.findViewById(R.id.sub_cancel)

        mConfirm?.bindDebouncedClick {
            // Dismissal is requested before the callback, so the callback runs while the dialog is
            // already closing.
            dismiss()
            onConfirm?.invoke()
        }

        mCancel?.bindDebouncedClick {
            dismiss()
            onCancel?.invoke()
        }

    }


}
