package com.almefen.translate.business.translate.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for one view.
 */
public class SoftInputUtils {

    public static void hideSoftKeyPad(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The keyboard is closed for the window the view belongs to.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyPad(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus comes first because showSoftInput acts on the view that has input focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** For a view in a window that is still being shown (a dialog): waits for it to settle. */
    public static void showSoftKeyPadDelayed(Context context, View view) {
        if (view != null) {
            // Shows the keyboard 200 ms later, through the view's own message queue.
            view.postDelayed(() -> showSoftKeyPad(context, view), 200);
        }
    }
}
