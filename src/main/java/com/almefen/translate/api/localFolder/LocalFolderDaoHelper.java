/*
 * Reads, writes and deletes file rows, tagging each row with a cache key so that one table holds
 * every source.
 */
package com.almefen.translate.api.localFolder;

import android.text.TextUtils;

import com.develop.kit.utils.common.RDFileUtils;
import com.almefen.translate.MainApplication;
import com.almefen.translate.api.db.DBHelper;
import com.almefen.translate.api.db.dao.DaoSession;
import com.almefen.translate.api.db.dao.LocalFileEntityDao;
import com.almefen.translate.api.db.entity.LocalFileEntity;

import java.io.File;
import java.util.List;

public class LocalFolderDaoHelper {

    public final DaoSession mDaoSession;

    public LocalFolderDaoHelper(){
        // The session is fetched once per helper, and each api builds its own helper.
        mDaoSession = DBHelper.getDaoSession();
    }

    /**
     * Returns null for an empty path, a missing file, or an insert result of 0 or less; otherwise
     * it returns the filled entity.
     */
    public LocalFileEntity insertFile(String path, String cacheKey) {
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path);
        if (!file.exists()) return null;

        LocalFileEntity bean = new LocalFileEntity();
        bean.setName(file.getName());
        bean.setPath(file.getAbsolutePath());
        bean.setFileSize(file.length());
        // The duration is read through the application context from the path as given, then
        // divided by 1000 before it is stored.
        bean.setDuring(RDFileUtils.getDurationLocation(MainApplication.getContext(), path) / 1000);
        bean.setUpdateTime(file.lastModified());
        bean.setFolderType(cacheKey);
        long aLong = mDaoSession.insert(bean);
        if (aLong > 0) {
            return bean;
        }
        return null;
    }

    public List<LocalFileEntity> loadAllFile(String cacheKey) {
        return mDaoSession.queryBuilder(LocalFileEntity.class).where(LocalFileEntityDao.Properties.FolderType.eq(cacheKey)).list();
    }

    public void deleteFile(LocalFileEntity bean) {
        if (bean != null) {
            mDaoSession.delete(bean);
        }
    }
}
