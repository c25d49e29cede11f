package com.almefen.translate.business.translate.utils;

import android.content.Context;

/**
 * Screen sizes and dp conversion.
 */
public class UIUtils {

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The display's height in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
