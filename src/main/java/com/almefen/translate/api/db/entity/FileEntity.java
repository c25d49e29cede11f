/*
 * Holds one row of the FILE_ENTITY table as sixteen public fields with matching getters and
 * setters. FileEntityDao builds instances through the full constructor when reading a cursor,
 * refreshes existing ones through the setters, and reads the getters when binding insert or update
 * statements. Because the fields are public, code can assign them directly; the setters do nothing
 * but assign, so both routes have the same effect.
 */
package com.almefen.translate.api.db.entity;

import java.io.Serializable;

public class FileEntity implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3280482041L;
    /**
     * Id and parentID are boxed so null can mean "not yet stored" or "no parent"; the other
     * numeric fields default to 0.
     */
    public Long id;
    /**
     * Maps to the NAME column, which the table declares UNIQUE, so storing a second entity with an
     * equal non-null name fails the insert.
     */
    public String name;
    /**
     * A null reference field here or below is written as SQL NULL and read back as null.
     */
    public String path;
    /**
     * The long and int fields map to NOT NULL columns; whatever value they hold, including 0, is
     * written as is.
     */
    public long fileUpdateTime;
    public long fileSize;
    public int during;
    public int fileType;

    /**
     * The DAO reads this column only when it is not NULL, so a row with no parent comes back as
     * null rather than 0.
     */
    public Long parentID;

    public long createTime;
    public long updateTime;

    public String textPath;
    public String textTranslatePath;

    public int language;

    public String remark1;
    public String remark2;
    public String remark3;
    /**
     * Argument order follows the DAO's cursor column order; reordering either side silently swaps
     * values between fields of the same type.
     */
    public FileEntity(Long id, String name, String path, long fileUpdateTime,
            long fileSize, int during, int fileType, Long parentID,
            long createTime, long updateTime, String textPath,
            String textTranslatePath, int language, String remark1,
            String remark2, String remark3) {
        // No argument is checked; null is accepted for every reference parameter and stored
        // unchanged.
        this.id = id;
        this.name = name;
        this.path = path;
        this.fileUpdateTime = fileUpdateTime;
        this.fileSize = fileSize;
        this.during = during;
        this.fileType = fileType;
        this.parentID = parentID;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.textPath = textPath;
        this.textTranslatePath = textTranslatePath;
        this.language = language;
        this.remark1 = remark1;
        this.remark2 = remark2;
        this.remark3 = remark3;
    }
    /**
     * Leaves every field at its default: null references and zero numbers.
     */
    public FileEntity() {
    }

    /**
     * Stays null until the DAO's insert copies the new row id back through setId; the DAO's hasKey
     * treats null as having no key.
     */
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public long getFileUpdateTime() {
        return fileUpdateTime;
    }
    public void setFileUpdateTime(long fileUpdateTime) {
        this.fileUpdateTime = fileUpdateTime;
    }
    public long getFileSize() {
        return fileSize;
    }
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
    public int getDuring() {
        return during;
    }
    public void setDuring(int during) {
        this.during = during;
    }
    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public int getFileType() {
        return fileType;
    }
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
    public Long getParentID() {
        return parentID;
    }
    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }
    public String getTextPath() {
        return textPath;
    }
    public void setTextPath(String textPath) {
        this.textPath = textPath;
    }
    public String getTextTranslatePath() {
        return textTranslatePath;
    }
    public void setTextTranslatePath(String textTranslatePath) {
        this.textTranslatePath = textTranslatePath;
    }
    public int getLanguage() {
        return language;
    }
    public void setLanguage(int language) {
        this.language = language;
    }
    public String getRemark1() {
        return remark1;
    }
    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }
    public String getRemark2() {
        return remark2;
    }
    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }
    public String getRemark3() {
        return remark3;
    }
    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }
}
