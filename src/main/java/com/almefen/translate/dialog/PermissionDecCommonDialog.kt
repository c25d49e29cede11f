/*
 * Full-screen dialog that displays a permission explanation text and, on its first start, calls
 * back a listener so the caller can begin a permission request while the explanation is visible.
 * onCreate builds the layout and window settings through initMyDialog. showDialog stores the
 * listener, then shows. onStart fires the listener at most once per instance. show skips finishing
 * or destroyed Activities and logs a BadTokenException instead of throwing it.
 */
package com.almefen.translate.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.almefen.translate.R
import com.almefen.translate.utils.LogHelper

class PermissionDecCommonDialog(context: Context, val content: String) : Dialog(context, R.style.FullScreenDialogStyle) {
    var mIsHadShow = false
    var mAfterShowListener: AfterShowListener? = null
    var mTvDec: AppCompatTextView? = null

    interface AfterShowListener{
        fun afterShow(dialog: PermissionDecCommonDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMyDialog(this)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the dialog is shown again, so this flag stops afterShow, and any
        // request it starts, from firing more than once for this instance.
        if (!mIsHadShow) {
            mAfterShowListener?.afterShow(this)
            mIsHadShow = true
        }
    }

    fun showDialog(listener: AfterShowListener?){
        if (isShowing){
            return
        }
        // The listener must be stored before show(), because show leads to onStart, which reads
        // it; a call while already showing returns early and keeps the earlier listener.
        mAfterShowListener = listener
        show()
    }

    fun initMyDialog(dialog: Dialog?) {
        if (dialog == null) {
            return
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_permission_dec_layout)
        initViews(dialog)
        dialog.window?.setGravity(Gravity.CENTER)
        // Attributes are read, edited and assigned back so the match-parent size applies; the
        // flags assignment replaces any existing flags rather than adding to them.
        val params = dialog.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        dialog.window?.attributes = params
        dialog.window?.setWindowAnimations(R.style.TapPopupAnimation)

        dialog.window?.statusBarColor = Color.WHITE
    }

    fun initViews(dialog: Dialog) {
        mTvDec = dialog.findViewById(R.id.dialog_permission_dec_tv_dec)
        mTvDec?.text = content
    }

    override fun show() {
        if (context is Activity && ((context as Activity).isFinishing || (context as Activity).isDestroyed)) {
            return
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            LogHelper.i("LikePermissionDecCommonDialog", e.message?:"")
        }
    }

    companion object
}
