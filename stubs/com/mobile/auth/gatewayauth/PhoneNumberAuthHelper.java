// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served:
// only what the app calls. The operator sign-in service is not rebuilt: the "environment" is
// always usable, and getLoginToken opens a plain auth page (AuthPageActivity) that shows what the
// app registered and answers with a one-time token for this device's SIM number (issued by
// standin.NumberAuthStandIn, which the login server stand-in redeems) or with the user's close.
// Results go to the listener as JSON (model.TokenRet) on the main thread.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** The SIM number of the stand-in device. */
    public static final String SIM_NUMBER = "13800138000";

    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AuthReporter reporter = new AuthReporter();
    private TokenResultListener listener;
    private String sdkInfo;
    AuthUIControlClickListener uiClickListener;
    AuthUIConfig uiConfig;
    final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    final Map<String, AuthRegisterViewConfig> privacyViewConfigs = new LinkedHashMap<>();
    AuthPageActivity page;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    static PhoneNumberAuthHelper current() {
        return instance;
    }

    public AuthReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Reports 600024: the stand-in device can always use one-key login. */
    public void checkEnvAvailable(int type) {
        reporter.log("checkEnvAvailable " + type + (sdkInfo == null ? " without SDK info" : ""));
        success(TokenRet.toJson("600024", "终端支持认证", null));
    }

    /**
     * The timeout is ignored and onTokenFailed is never called here, unlike the SDK, whose
     * prefetch asks the operator and can fail or time out.
     */
    public void accelerateLoginPage(int timeout, PreLoginResultListener preListener) {
        main.post(() -> preListener.onTokenSuccess("stand-in"));
    }

    /** Opens the auth page; it reports 600001 once shown, then 600000 with a token or 700000. */
    public void getLoginToken(Context context, int timeout) {
        // The timeout is unused here, unlike the SDK, where it bounds the token request.
        Intent intent = new Intent(context, AuthPageActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void quitLoginPage() {
        if (page != null) page.finish();
        page = null;
    }

    /** The stand-in page has no privacy alert, so there is nothing to close. */
    public void quitPrivacyPage() {
    }

    /** The stand-in page shows no loading state on its button. */
    public void hideLoginLoading() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        viewConfigs.put(name, config);
    }

    public void addPrivacyAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        privacyViewConfigs.put(name, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removePrivacyAuthRegisterViewConfig() {
        privacyViewConfigs.clear();
    }

    public void removePrivacyRegisterXmlConfig() {
        // The stand-in keeps no privacy-alert layouts.
    }

    void success(String json) {
        TokenResultListener l = listener;
        reporter.log("success " + json);
        if (l != null) main.post(() -> l.onTokenSuccess(json));
    }

    void failed(String json) {
        TokenResultListener l = listener;
        reporter.log("failed " + json);
        if (l != null) main.post(() -> l.onTokenFailed(json));
    }
}
