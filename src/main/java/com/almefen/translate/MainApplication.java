package com.almefen.translate;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.almefen.translate.manager.AppConfigManger;
import com.base.subscribe.InitListener;
import com.base.subscribe.SubConfig;
import com.base.subscribe.SubInitManager;
import com.base.subscribe.UserManager;
import com.base.subscribe.bean.ProductPageParam;
import com.almefen.translate.api.db.DBHelper;
import com.almefen.translate.api.localFolder.LocalFolderManager;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.data.KeyParams;
import com.callaren.phonelogin.data.PhoneLoginParams;
import com.callaren.phonelogin.data.ProtocolParams;
import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.RDManifestUtils;
import com.fun.openid.sdk.FunOpenIDSdk;
import com.tools.pay.PaySdk;
import com.tools.pay.PushConfig;
import com.verify.antifraud.AntiFraud;

import kotlin.Unit;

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
        DBHelper.init(this);
        FolderDataSource.load();
        LocalFolderManager.getInstance().sync();
        initSubscribe();
        initPhoneLogin();
    }

    /**
     * The phone login module (one-key and SMS login): the app's package, version, channel and
     * device token, the one-key SDK's key (not in the sources) and the app's protocol pages.
     * Before the device has registered with the pay server there is no token yet: the module is
     * set up again once the pay SDK has fetched the user, which registers the device first.
     */
    private void initPhoneLogin() {
        String tk = AppConfigManger.getInstance().getXHToken();
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String channel = RDManifestUtils.getMetaData("app.build.channel");
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PhoneLoginHelper.INSTANCE.init(this,
                new PhoneLoginParams(getPackageName(), versionCode(), versionName == null ? "" : versionName,
                        channel, tk == null ? "" : tk, channel, getString(R.string.app_name)),
                debug,
                new KeyParams("", false),
                new ProtocolParams("http://page.docs-host.example/luyinwenzi/voicetotext-protocal-CN.html",
                        "http://page.docs-host.example/luyinwenzi/voicetotext-CN.html"));
        if (TextUtils.isEmpty(tk)) {
            UserManager.INSTANCE.fetchUserInfo(user -> {
                if (!TextUtils.isEmpty(AppConfigManger.getInstance().getXHToken())) initPhoneLogin();
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The subscription library and, through it, the pay SDK and push. Page keys are the library's
     * own; the vendor keys (report token, push key and secret) are not in the code, so they stay empty.
     */
    private void initSubscribe() {
        ProductPageParam pages = new ProductPageParam("page1", "page2", "page5");
        SubConfig config = new SubConfig("", versionCode(), false, pages, R.style.Subscribe, "common", true,
                new PushConfig("", "", null));
        SubInitManager.INSTANCE.init(this, config, new InitListener() {
            @Override
            public void initOaId() {
                // no OAID SDK in this build
            }

            @Override
            public void initAntiFraud() {
                AntiFraud.get_instance().init(MainApplication.this, FunOpenIDSdk.getAndroidId(MainApplication.this),
                        PaySdk.INSTANCE.getDeviceToken());
            }
        }, null);
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
