package com.almefen.translate;

import android.app.Application;
import android.content.Context;

import com.develop.kit.utils.RDDevUtils;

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
    }
}
