package com.almefen.translate;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.base.subscribe.InitListener;
import com.base.subscribe.SubConfig;
import com.base.subscribe.SubInitManager;
import com.base.subscribe.bean.ProductPageParam;
import com.almefen.translate.api.db.DBHelper;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.develop.kit.utils.RDDevUtils;
import com.fun.openid.sdk.FunOpenIDSdk;
import com.tools.pay.PaySdk;
import com.tools.pay.PushConfig;
import com.verify.antifraud.AntiFraud;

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
        // FolderManager keeps the session it was made with; a new Application (a new process, or
        // a new Robolectric test) opens a new database, so the manager is made again on it.
        FolderManager.mInstance = null;
        FolderDataSource.load();
        initSubscribe();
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
