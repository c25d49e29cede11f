/*
 * Treats a package as installed when PackageManager returns its info, and as absent on
 * NameNotFoundException.
 */
package com.tools.pay

import android.content.Context
import android.content.pm.PackageManager

internal object ChannelUtil {
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
