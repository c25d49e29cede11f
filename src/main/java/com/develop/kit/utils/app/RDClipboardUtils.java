package com.develop.kit.utils.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.develop.kit.utils.RDDevUtils;

/**
 * Clipboard helpers.
 */
public final class RDClipboardUtils {

    private RDClipboardUtils() {
    }

    /** Puts the text on the system clipboard; returns whether it was set. */
    public static boolean copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) RDDevUtils.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
