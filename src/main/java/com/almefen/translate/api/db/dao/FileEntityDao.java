/*
 * Maps FileEntity objects to and from rows of the FILE_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads or keys an entity.
 * Column order is fixed by the ordinals in Properties. createTable, both bindValues methods and
 * both readEntity methods must keep that same sequence: ordinal n is bound at statement index n +
 * 1 and read from cursor column offset + n. The id in column 0 is the primary key. It is set after
 * an insert through updateKeyAfterInsert and reported by getKey, readKey and hasKey.
 */
package com.almefen.translate.api.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.almefen.translate.api.db.entity.FileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_ENTITY".
*/
public class FileEntityDao extends AbstractDao {

    /**
     * createTable and dropTable spell this table name out literally in their SQL, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "FILE_ENTITY";

    /**
     * Properties of entity FileEntity.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name, and the ordinal is the position used when binding and reading. Id is the only key
         * column, and it is boxed so that an unsaved entity can hold null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * The primitive-typed properties match the NOT NULL columns in createTable. The Long and
         * String properties (Id, Name, Path, ParentID, both text paths and the remarks) map to
         * columns that accept NULL.
         */
        public final static Property FileUpdateTime = new Property(3, long.class, "fileUpdateTime", false, "FILE_UPDATE_TIME");
        public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property During = new Property(5, int.class, "during", false, "DURING");
        public final static Property FileType = new Property(6, int.class, "fileType", false, "FILE_TYPE");
        public final static Property ParentID = new Property(7, Long.class, "parentID", false, "PARENT_ID");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property TextPath = new Property(10, String.class, "textPath", false, "TEXT_PATH");
        public final static Property TextTranslatePath = new Property(11, String.class, "textTranslatePath", false, "TEXT_TRANSLATE_PATH");
        public final static Property Language = new Property(12, int.class, "language", false, "LANGUAGE");
        public final static Property Remark1 = new Property(13, String.class, "remark1", false, "REMARK1");
        public final static Property Remark2 = new Property(14, String.class, "remark2", false, "REMARK2");
        public final static Property Remark3 = new Property(15, String.class, "remark3", false, "REMARK3");
    }


    public FileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table. NAME is UNIQUE: FolderDaoHelper.doAddFile relies on the constraint
     * failing for a taken name, and retries with a numbered name.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every open; with false, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is AUTOINCREMENT, SQLite assigns it when the id is left unbound. A NULL NAME
        // does not trip the UNIQUE constraint, because SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT UNIQUE ," + // 1: name
                "\"PATH\" TEXT," + // 2: path
                "\"FILE_UPDATE_TIME\" INTEGER NOT NULL ," + // 3: fileUpdateTime
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 4: fileSize
                "\"DURING\" INTEGER NOT NULL ," + // 5: during
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 6: fileType
                "\"PARENT_ID\" INTEGER," + // 7: parentID
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 8: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: updateTime
                "\"TEXT_PATH\" TEXT," + // 10: textPath
                "\"TEXT_TRANSLATE_PATH\" TEXT," + // 11: textTranslatePath
                "\"LANGUAGE\" INTEGER NOT NULL ," + // 12: language
                "\"REMARK1\" TEXT," + // 13: remark1
                "\"REMARK2\" TEXT," + // 14: remark2
                "\"REMARK3\" TEXT);"); // 15: remark3
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        FileEntity entity = (FileEntity) object;
        // Any null field below skips its bind. Clearing first makes such an index NULL, instead of
        // keeping whatever the previous entity bound there on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 as NULL, so on insert the AUTOINCREMENT key chooses the next
        // row id.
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
        // Primitive fields are bound every time, so the NOT NULL columns always get a value, and
        // int fields such as during go through bindLong. The index is the ordinal plus one; for
        // example, FileUpdateTime has ordinal 3 and binds at index 4.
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
            // Index 16 is the last one: remark3 has ordinal 15, and there are 16 columns in all.
            stmt.bindString(16, remark3);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        FileEntity entity = (FileEntity) object;
        // This overload binds the same values as the SQLiteStatement one, through greenDAO's
        // Database wrapper, so the two must change together whenever a column changes.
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
    public Object getKey(Object object) {
        FileEntity entity = (FileEntity) object;
        // The key is the boxed id, which stays null until the first insert; a null entity also
        // gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, with its columns starting at offset inside a
        // possibly wider cursor. Nullable columns are checked with isNull first so that NULL comes
        // back as null, while NOT NULL columns are read directly.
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
    public void readEntity(Cursor cursor, Object object, int offset) {
        FileEntity entity = (FileEntity) object;
        // Overwrites every field of an existing instance, using the same column positions as the
        // constructor-based readEntity, so no earlier state of the object survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileUpdateTime(cursor.getLong(offset + 3));
        entity.setFileSize(cursor.getLong(offset + 4));
        entity.setDuring(cursor.getInt(offset + 5));
        entity.setFileType(cursor.getInt(offset + 6));
        entity.setParentID(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setTextPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTextTranslatePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLanguage(cursor.getInt(offset + 12));
        entity.setRemark1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemark2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemark3(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object object, long rowId) {
        ((FileEntity) object).setId(rowId);
        // Once SQLite returns the new rowId, it becomes the entity's id; since _id is the INTEGER
        // PRIMARY KEY, the rowId and _id are the same value.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Only column 0, the key, is read, using the same offset convention as readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object object) {
        // An entity whose id is null counts as not yet stored.
        return ((FileEntity) object).getId() != null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // Declares that existing FileEntity instances may be changed in place, as the
        // three-argument readEntity does.
        return true;
    }

}
