/*
 * Adds an Activity extension that runs onGranted at once when the permissions are already held.
 * Otherwise it shows a PermissionDecCommonDialog explaining why, and starts the AndPermission
 * runtime request only after that dialog first starts. Granting runs the callback and closes the
 * dialog.
 */
package com.almefen.translate.manager

import android.app.Activity
import androidx.annotation.StringRes
import com.develop.kit.utils.app.toast.RDToastUtils
import com.almefen.translate.R
import com.almefen.translate.dialog.PermissionDecCommonDialog
import com.yanzhenjie.permission.AndPermission

fun Activity.check(@StringRes reason_res: Int, @StringRes reason_title: Int, onGranted: () -> Unit, vararg permissions: String) {
    if (AndPermission.hasPermissions(this, permissions)) {
        onGranted()
        return
    }
    val appName = getString(R.string.app_name)
    val reasonString = getString(reason_res)
    // The reason_title format receives three arguments in order: app name, reason text, then app
    // name again.
    val message = getString(reason_title, appName, reasonString, appName)
    PermissionDecCommonDialog(this, message).showDialog(object : PermissionDecCommonDialog.AfterShowListener{
        override fun afterShow(dialog: PermissionDecCommonDialog) {
            AndPermission.with(this@check)
                .runtime()
                .permission(permissions)
                .onGranted {
                    onGranted()
                    dialog.dismiss()
                }
                .onDenied {
                    // Only permissions marked as always denied trigger the toast asking the user
                    // to enable them; this branch never dismisses the dialog.
                    if (AndPermission.hasAlwaysDeniedPermission(this@check, it)) {
                        RDToastUtils.info(getString(R.string.str_enable_the_required_permissions))
                    }
                }
                .start()
        }
    })
    
}
