package com.almefen.translate.api.db.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The database schema (version 1): the tables FILE_ENTITY (the user's library) and
 * LOCAL_FILE_ENTITY (the local-audio scan), and the sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FileEntityDao.createTable(db, ifNotExists);
        LocalFileEntityDao.createTable(db, ifNotExists);
    }

    @SuppressWarnings("unchecked")
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // FileEntityDao extends the raw AbstractDao, so its class is passed unchecked.
        registerDaoClass((Class<? extends AbstractDao<?, ?>>) (Class<?>) FileEntityDao.class);
        registerDaoClass(LocalFileEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database file is new. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
