/*
 * Reads device identifiers and a token through the application context. The three identifier
 * getters turn empty or null results into "", so they never return null. A single shared instance
 * is created lazily by double-checked locking on the volatile field.
 */
package com.almefen.translate.manager;

import android.text.TextUtils;

import com.fun.openid.sdk.FunOpenIDSdk;
import com.almefen.translate.MainApplication;

import dgb.io.TokenProvider;

public class AppConfigManger {

    public volatile static AppConfigManger instance;

    public static AppConfigManger getInstance() {
        if (instance == null) {
            synchronized (AppConfigManger.class) {
                if (instance == null) {
                    instance = new AppConfigManger();
                }
            }
        }
        return instance;
    }
    public String getXHToken() {
        // Delegates to TokenProvider.getTK with the application context; whatever it returns, including
        // null, is passed through unchanged.
        return TokenProvider.getTK(MainApplication.getContext());
    }

    /**
     * An empty or null IMEI returns "" at once, without calling FunOpenIDSdk.getMD5.
     */
    public String getMD5() {
        String imei = FunOpenIDSdk.getImei(MainApplication.getContext());
        String md5 = "";
        if (TextUtils.isEmpty(imei))
            return md5;
        md5 = FunOpenIDSdk.getMD5(imei);
        if (TextUtils.isEmpty(md5))
            md5 = "";
        return md5;
    }

    public String getAnid() {
        String anid = FunOpenIDSdk.getAndroidId(MainApplication.getContext());
        String estring = "";
        if (TextUtils.isEmpty(anid))
            return estring;
        else
            return anid;

    }

    /**
     * Unlike getMD5, an empty or null value from getImeiNew is still hashed as "". The result is
     * whatever the SDK returns for it, or "" if that is empty.
     */
    public String getImnewmd5() {
        String imei = FunOpenIDSdk.getImeiNew(MainApplication.getContext());
        String md5 = "";
        if (TextUtils.isEmpty(imei))
            imei = "";

        md5 = FunOpenIDSdk.getMD5(imei);
        if (TextUtils.isEmpty(md5))
            md5 = "";
        return md5;
    }
}
