package com.almefen.translate.api.db.dao;

import com.almefen.translate.api.db.entity.FileEntity;
import com.almefen.translate.api.db.entity.LocalFileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session over the schema: insert, update, delete and queryBuilder for FileEntity and
 * LocalFileEntity go to their DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    @SuppressWarnings("unchecked")
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        DaoConfig fileEntityDaoConfig = daoConfigMap.get(FileEntityDao.class).clone();
        fileEntityDaoConfig.initIdentityScope(type);
        registerDao(FileEntity.class, new FileEntityDao(fileEntityDaoConfig, this));

        DaoConfig localFileEntityDaoConfig = daoConfigMap.get(LocalFileEntityDao.class).clone();
        localFileEntityDaoConfig.initIdentityScope(type);
        registerDao(LocalFileEntity.class, new LocalFileEntityDao(localFileEntityDaoConfig, this));
    }
}
