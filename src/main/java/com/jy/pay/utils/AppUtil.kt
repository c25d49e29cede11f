package com.jy.pay.utils

import android.content.Context

/**
 * The app's package name and version name, sent with every request as pkg and appvn.
 */
object AppUtil {
    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getVersionName(context: Context): String = try {
        // A versionName missing from the manifest and a failed lookup both give "".
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
