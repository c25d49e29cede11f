package com.almefen.translate.api.db;

import android.content.Context;

import com.almefen.translate.api.db.dao.DaoMaster;
import com.almefen.translate.api.db.dao.DaoSession;

/**
 * Opens the app's greenDAO database and hands out its session. {@link #init} runs from
 * MainApplication.onCreate.
 */
public class DBHelper {

    public static final String DB_NAME = "translate.db";

    private static DaoMaster.OpenHelper sOpenHelper;
    private static DaoSession sDaoSession;

    public static synchronized void init(Context context) {
        if (sOpenHelper != null) {
            sOpenHelper.close();
        }
        sOpenHelper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        sDaoSession = new DaoMaster(sOpenHelper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
