/*
 * Entry points for app analytics events, all forwarded to BaseReporter.
 */
package com.almefen.translate.reporter;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class AppReporter {

    public static void reportEvent(@NonNull String event, Bundle bundle) {
        BaseReporter.reportEvent(event, bundle);
    }

    public static void reportEvent(@NonNull String event) {
        // A null bundle makes BaseReporter send the event with no parameters.
        reportEvent(event, null);
    }

    public static void reportStart() {
        reportEvent("start_umeng");
    }
}
