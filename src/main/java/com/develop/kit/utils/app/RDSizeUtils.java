package com.develop.kit.utils.app;

import com.develop.kit.utils.RDDevUtils;

/**
 * Size unit conversions.
 */
public final class RDSizeUtils {

    private RDSizeUtils() {
    }

    /** dp to pixels, rounded. */
    public static int dipConvertPx(float dpValue) {
        float density = RDDevUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
