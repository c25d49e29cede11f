package com.develop.kit.utils.app.toast;

import android.os.Looper;
import android.widget.Toast;

import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.RDHandlerUtils;

/**
 * Short toasts that can be called from any thread; a new toast replaces the one showing.
 */
public final class RDToastUtils {

    private static Toast sToast;

    private RDToastUtils() {
    }

    public static void normal(CharSequence text) {
        show(text);
    }

    public static void info(CharSequence text) {
        show(text);
    }

    public static void warning(CharSequence text) {
        show(text);
    }

    public static void error(CharSequence text) {
        show(text);
    }

    private static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            RDHandlerUtils.getMainHandler().post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(RDDevUtils.getContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
