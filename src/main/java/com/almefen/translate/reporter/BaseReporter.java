/*
 * Sends analytics events through MobclickAgent using the application context. Bundle parameters
 * are flattened into a string map first; with no bundle, the event is sent without parameters.
 */
package com.almefen.translate.reporter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;
import com.almefen.translate.MainApplication;

import java.util.HashMap;
import java.util.Map;

public class BaseReporter {

    public static void onReportEvent(@NonNull String event, Map<String, String> params) {
        if (params == null) {
            MobclickAgent.onEvent(MainApplication.getContext(), event);
        } else {
            MobclickAgent.onEvent(MainApplication.getContext(), event, params);
        }
    }


    public static void reportEvent(String event, Bundle bundle) {
        if (bundle != null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                // Every value becomes text via String.valueOf, so a null value is sent as the
                // string "null" and numbers as their decimal form.
                String value = String.valueOf(bundle.get(key));
                map.put(key, value);
            }

            onReportEvent(event, map);
        } else {
            onReportEvent(event, null);
        }
    }

}
