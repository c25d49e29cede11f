package com.develop.kit.utils.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.develop.kit.utils.RDDevUtils;

/**
 * Information about this app's package.
 */
public final class RDAppUtils {

    private RDAppUtils() {
    }

    public static String getPackageName() {
        return RDDevUtils.getContext().getPackageName();
    }

    /** versionName from the manifest, or "" if it is not set. */
    public static String getAppVersionName() {
        try {
            Context context = RDDevUtils.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
