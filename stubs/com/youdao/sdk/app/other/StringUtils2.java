// Stand-in for the Youdao SDK's string helper (com.youdao.sdk.app.other.StringUtils2), which is not
// served: the one member RequestParams calls.
package com.youdao.sdk.app.other;

public final class StringUtils2 {

    private StringUtils2() {
    }

    /** Null or of length 0. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
