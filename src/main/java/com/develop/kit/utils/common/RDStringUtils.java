/*
 * Static string helpers: a blank check that walks every character through Character.isWhitespace,
 * its negation, and a string-resource lookup that is handed straight to RDResourceUtils.
 */
package com.develop.kit.utils.common;

import com.develop.kit.utils.app.RDResourceUtils;

/**
 * String checks and string resources.
 */
public final class RDStringUtils {

    private RDStringUtils() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        // The scan stops at the first non-whitespace character. An empty sequence never enters the
        // loop, so it counts as blank.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static String getString(int resId) {
        return RDResourceUtils.getString(resId);
    }
}
