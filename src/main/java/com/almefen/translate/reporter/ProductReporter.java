package com.almefen.translate.reporter;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class ProductReporter {

    public static void reportEvent(@NonNull String event, Bundle bundle) {
        BaseReporter.reportEvent(event, bundle);
    }

    /**
     * Both values go into the bundle even when null, and each is then reported as the string
     * "null".
     */
    public static void reportPayShow(String page, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("source", source);
        reportEvent("pay_show_umeng", bundle);
    }
}
