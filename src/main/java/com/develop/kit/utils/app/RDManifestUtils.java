package com.develop.kit.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.develop.kit.utils.RDDevUtils;

/**
 * Reads the application's meta-data from AndroidManifest.xml.
 */
public final class RDManifestUtils {

    private RDManifestUtils() {
    }

    /** The meta-data value as a string, or "" when it is absent. */
    public static String getMetaData(String key) {
        Object value = getValue(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The meta-data value as an int, or 0 when it is absent or not a number. */
    public static int getIntMetaData(String key) {
        Object value = getValue(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    private static Object getValue(String key) {
        if (key == null) {
            return null;
        }
        try {
            Context context = RDDevUtils.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
