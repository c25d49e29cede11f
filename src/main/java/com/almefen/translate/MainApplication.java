package com.almefen.translate;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.data.KeyParams;
import com.callaren.phonelogin.data.PhoneLoginParams;
import com.callaren.phonelogin.data.ProtocolParams;
import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.RDManifestUtils;

/**
 * The application: holds the context the code reads through getContext() and runs the
 * start-up init that nothing else runs.
 */
public class MainApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        RDDevUtils.init(this);
        Const.init(this);
        initPhoneLogin();
    }

    /**
     * The phone login module (one-key and SMS login): the app's package, version, channel and
     * device token, the one-key SDK's key (not in the sources) and the app's protocol pages.
     */
    private void initPhoneLogin() {
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String channel = RDManifestUtils.getMetaData("app.build.channel");
        String tk = "";
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PhoneLoginHelper.INSTANCE.init(this,
                new PhoneLoginParams(getPackageName(), versionCode, versionName, channel, tk, channel,
                        getString(R.string.app_name)),
                debug,
                new KeyParams("", false),
                new ProtocolParams("http://page.docs-host.example/luyinwenzi/voicetotext-protocal-CN.html",
                        "http://page.docs-host.example/luyinwenzi/voicetotext-CN.html"));
    }
}
