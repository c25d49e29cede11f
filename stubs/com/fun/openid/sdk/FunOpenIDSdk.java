// Stand-in for the Fun device-ID SDK (com.fun.openid.sdk.FunOpenIDSdk), which is not served: only
// the members the code calls, handed on to Android. Apps cannot read the IMEI, so it is empty.
package com.fun.openid.sdk;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FunOpenIDSdk {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImeiNew(Context context) {
        return "";
    }

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
