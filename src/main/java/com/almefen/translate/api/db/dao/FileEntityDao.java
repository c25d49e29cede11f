package com.almefen.translate.api.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.almefen.translate.api.db.entity.FileEntity;

import i.b.a.a_2;
import i.b.a.d_2;
import i.b.a.e.c_2;

/**
 * DAO for table "FILE_ENTITY".
*/
public class FileEntityDao extends a_2 {

    public static final String TABLENAME = "FILE_ENTITY";

    /**
     * Properties of entity FileEntity.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 15 fix each column's position in cursors and statements; the last argument
         * is the SQL column name and only Id is the primary key, stored as "_id".
         */
        public final static d_2 Id = new d_2(0, Long.class, "id", true, "_id");
        public final static d_2 Name = new d_2(1, String.class, "name", false, "NAME");
        public final static d_2 Path = new d_2(2, String.class, "path", false, "PATH");
        public final static d_2 FileUpdateTime = new d_2(3, long.class, "fileUpdateTime", false, "FILE_UPDATE_TIME");
        public final static d_2 FileSize = new d_2(4, long.class, "fileSize", false, "FILE_SIZE");
        public final static d_2 During = new d_2(5, int.class, "during", false, "DURING");
        public final static d_2 FileType = new d_2(6, int.class, "fileType", false, "FILE_TYPE");
        /**
         * Boxed Long, so a FileEntity with no parent is stored as NULL instead of 0.
         */
        public final static d_2 ParentID = new d_2(7, Long.class, "parentID", false, "PARENT_ID");
        public final static d_2 CreateTime = new d_2(8, long.class, "createTime", false, "CREATE_TIME");
        public final static d_2 UpdateTime = new d_2(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static d_2 TextPath = new d_2(10, String.class, "textPath", false, "TEXT_PATH");
        public final static d_2 TextTranslatePath = new d_2(11, String.class, "textTranslatePath", false, "TEXT_TRANSLATE_PATH");
        public final static d_2 Language = new d_2(12, int.class, "language", false, "LANGUAGE");
        public final static d_2 Remark1 = new d_2(13, String.class, "remark1", false, "REMARK1");
        public final static d_2 Remark2 = new d_2(14, String.class, "remark2", false, "REMARK2");
        public final static d_2 Remark3 = new d_2(15, String.class, "remark3", false, "REMARK3");
    }


    public FileEntityDao(i.b.a.g.a_2 config, d.m.a.b.c.h.c_2 daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public void c(SQLiteStatement stmt, Object object) {
        FileEntity entity = (FileEntity) object;
        // Bindings are cleared first so a null field leaves its parameter as SQL NULL instead of
        // keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the row id comes from the database on insert.
        if (id != null) {
            // Parameter indexes are 1-based and run one ahead of the Properties ordinals (ordinal
            // 0 binds to parameter 1); keep the two in step when adding a column.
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
        // Primitive columns are always bound; a FileEntity built with the no-arg constructor
        // writes 0 here instead of NULL.
        stmt.bindLong(4, entity.getFileUpdateTime());
        stmt.bindLong(5, entity.getFileSize());
        stmt.bindLong(6, entity.getDuring());
        stmt.bindLong(7, entity.getFileType());
 
        Long parentID = entity.getParentID();
        if (parentID != null) {
            stmt.bindLong(8, parentID);
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getUpdateTime());
 
        String textPath = entity.getTextPath();
        if (textPath != null) {
            stmt.bindString(11, textPath);
        }
 
        String textTranslatePath = entity.getTextTranslatePath();
        if (textTranslatePath != null) {
            stmt.bindString(12, textTranslatePath);
        }
        stmt.bindLong(13, entity.getLanguage());
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.bindString(14, remark1);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(15, remark2);
        }
 
        String remark3 = entity.getRemark3();
        if (remark3 != null) {
            stmt.bindString(16, remark3);
        }
    }

    /** @inheritdoc */
    @Override
    public void d(c_2 stmt, Object object) {
        FileEntity entity = (FileEntity) object;
        // This mirrors the SQLiteStatement binder above through the wrapped statement type; both
        // must bind the same columns at the same indexes.
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.a(3, path);
        }
        stmt.c(4, entity.getFileUpdateTime());
        stmt.c(5, entity.getFileSize());
        stmt.c(6, entity.getDuring());
        stmt.c(7, entity.getFileType());
 
        Long parentID = entity.getParentID();
        if (parentID != null) {
            stmt.c(8, parentID);
        }
        stmt.c(9, entity.getCreateTime());
        stmt.c(10, entity.getUpdateTime());
 
        String textPath = entity.getTextPath();
        if (textPath != null) {
            stmt.a(11, textPath);
        }
 
        String textTranslatePath = entity.getTextTranslatePath();
        if (textTranslatePath != null) {
            stmt.a(12, textTranslatePath);
        }
        stmt.c(13, entity.getLanguage());
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.a(14, remark1);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.a(15, remark2);
        }
 
        String remark3 = entity.getRemark3();
        if (remark3 != null) {
            stmt.a(16, remark3);
        }
    }

    /** @inheritdoc */
    @Override
    public Object f(Object object) {
        FileEntity entity = (FileEntity) object;
        // A null entity yields a null key instead of a cast failure.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override
    public Object k(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so constructor argument order must
        // match Properties exactly; offset lets the entity start partway through a wider joined
        // row.
        FileEntity entity = new FileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getLong(offset + 3), // fileUpdateTime
            cursor.getLong(offset + 4), // fileSize
            cursor.getInt(offset + 5), // during
            cursor.getInt(offset + 6), // fileType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // parentID
            cursor.getLong(offset + 8), // createTime
            cursor.getLong(offset + 9), // updateTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // textPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // textTranslatePath
            cursor.getInt(offset + 12), // language
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remark2
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // remark3
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Object o(Object object, long rowId) {
        ((FileEntity) object).setId(rowId);
        // The rowId assigned by the insert becomes the entity id, so a later update or delete on
        // the same object targets that row.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Object l(Cursor cursor, int offset) {
        // Only column 0 (_id) is read, returning null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
