package com.almefen.translate.api.asr.inputstream;

import android.content.Context;

/**
 * The context that file-input speech streams are opened with; screens that work on audio files set
 * it when they start. Only setContext is called in this build.
 */
public class InFileStream {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }
}
