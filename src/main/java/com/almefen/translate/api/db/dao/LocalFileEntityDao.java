package com.almefen.translate.api.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.almefen.translate.api.db.entity.LocalFileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_FILE_ENTITY".
 */
public class LocalFileEntityDao extends AbstractDao<LocalFileEntity, Long> {

    public static final String TABLENAME = "LOCAL_FILE_ENTITY";

    /**
     * Properties of entity LocalFileEntity. The ordinals are the column positions.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property FileSize = new Property(3, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property During = new Property(4, int.class, "during", false, "DURING");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property FolderType = new Property(6, String.class, "folderType", false, "FOLDER_TYPE");
    }

    public LocalFileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_FILE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PATH\" TEXT," + // 2: path
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 3: fileSize
                "\"DURING\" INTEGER NOT NULL ," + // 4: during
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"FOLDER_TYPE\" TEXT);"); // 6: folderType
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_FILE_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LocalFileEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getFileSize());
        stmt.bindLong(5, entity.getDuring());
        stmt.bindLong(6, entity.getUpdateTime());
        String folderType = entity.getFolderType();
        if (folderType != null) {
            stmt.bindString(7, folderType);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocalFileEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getFileSize());
        stmt.bindLong(5, entity.getDuring());
        stmt.bindLong(6, entity.getUpdateTime());
        String folderType = entity.getFolderType();
        if (folderType != null) {
            stmt.bindString(7, folderType);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected LocalFileEntity readEntity(Cursor cursor, int offset) {
        return new LocalFileEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
                cursor.getLong(offset + 3), // fileSize
                cursor.getInt(offset + 4), // during
                cursor.getLong(offset + 5), // updateTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // folderType
        );
    }

    @Override
    protected void readEntity(Cursor cursor, LocalFileEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSize(cursor.getLong(offset + 3));
        entity.setDuring(cursor.getInt(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setFolderType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(LocalFileEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(LocalFileEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(LocalFileEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
