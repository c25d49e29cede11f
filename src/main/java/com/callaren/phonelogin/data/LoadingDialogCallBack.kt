package com.callaren.phonelogin.data

import android.app.Activity

/**
 * A host's own loading dialog, used instead of the module's LoadingDialog once set.
 */
interface LoadingDialogCallBack {
    fun showLoadDialog(activity: Activity)

    /**
     * Takes no activity, so the host must keep track of the dialog it showed.
     */
    fun dismissLoadDialog()
}
