// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, part of Umeng's common SDK, whose
// served build clashes with the UMConfigure stand-in): only the members the code calls. Events go
// to the log; no analytics server is reached.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d("MobclickAgent", eventId + " " + params);
    }
}
