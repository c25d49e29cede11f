package com.develop.kit.utils.app;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.develop.kit.utils.RDDevUtils;

/**
 * Reads app resources through the application context.
 */
public final class RDResourceUtils {

    private RDResourceUtils() {
    }

    public static Resources getResources() {
        return RDDevUtils.getContext().getResources();
    }

    public static String getString(int resId) {
        return RDDevUtils.getContext().getString(resId);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(RDDevUtils.getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(RDDevUtils.getContext(), drawableRes);
    }
}
