// Stand-in for Umeng's common SDK entry point (com.umeng.commonsdk.UMConfigure), which is not
// served in a form the code can use here: only the members PayPush calls. There is no Umeng cloud
// here, so it only keeps what it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    static String appKey;
    static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String messageSecret) {
        // messageSecret is ignored here; Umeng's own init uses it for push.
        preInit(context, appKey, channel);
        if (logEnabled) Log.d("UMConfigure", "init channel=" + channel + " deviceType=" + deviceType);
    }
}
