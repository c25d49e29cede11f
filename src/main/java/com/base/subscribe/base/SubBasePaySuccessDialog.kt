/*
 * Base dialog fragment shown after a successful purchase, with the subclass view supplying the
 * message, confirm and notification-settings controls. onCreateDialog builds an untitled, centered
 * window; onViewCreated binds the views, picks the message from isRenewal and makes confirm
 * dismiss the dialog. onResume decides, again from isRenewal, whether the settings shortcut is
 * visible, so isRenewal must be set before the fragment is shown.
 */
package com.base.subscribe.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.activity.ComponentDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment

import app.sub.DateFormatter
import app.sub.DialogWindowUtils
import app.sub.bindDebouncedClick

import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.almefen.translate.utils.NotificationSystemUtils

abstract class SubBasePaySuccessDialog: DialogFragment() {

    var mMsg: TextView? = null
    var mConfirm: View? = null
    var mGoSetting: View? = null

    var isRenewal = false

    var dismissListener: (()->Unit)? = null


    companion object  {
        /**
         * A dim amount of zero leaves the content behind the dialog undarkened.
         */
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

        // Runs for the confirm button's dismiss() as well as for any other dismissal that reaches
        // onDismiss.
        dismissListener?.invoke()


    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so after returning from the system notification settings the
        // shortcut hides once notifications are enabled; non-renewal purchases never show it.
        if (isRenewal) {
            context?.let {
                val notificationsEnabled = NotificationManagerCompat.from(it).areNotificationsEnabled()
                mGoSetting?.visibility = if (notificationsEnabled) View.GONE else View.VISIBLE
            }
        } else {
            mGoSetting?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mMsg = view.findViewById(R.id.dialog_msg)
        mGoSetting = view.findViewById(R.id.dialog_open_notification)
        mConfirm = view.findViewById(R.id.sub_confirm)

        mConfirm?.bindDebouncedClick {
            dismiss()
        }

        mGoSetting?.bindDebouncedClick {
            NotificationSystemUtils.openNotifySetting(context)
        }


        if (isRenewal) {
            // For a renewal the message includes the VIP expiry timestamp formatted as yyyy-MM-dd;
            // otherwise it is a fixed string.
            val formattedDate = DateFormatter.format("yyyy-MM-dd", UserManager.vipExpireTimeTimestamp())
            mMsg?.text = getString(R.string.str_auto_vip_buy_success_info, formattedDate)
        } else {
            mMsg?.text = getString(R.string.str_forever_vip_buy_success_title)
        }



    }


}
