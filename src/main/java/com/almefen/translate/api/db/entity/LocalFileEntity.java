package com.almefen.translate.api.db.entity;

import java.io.Serializable;

/**
 * One audio file found by the local-audio scan, stored in LOCAL_FILE_ENTITY under the key of the
 * folder it was found in (folderType).
 */
public class LocalFileEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long id;
    public String name;
    public String path;
    public long fileSize;
    /** Seconds. */
    public int during;
    public long updateTime;
    public String folderType;

    public LocalFileEntity(Long id, String name, String path, long fileSize, int during,
            long updateTime, String folderType) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.during = during;
        this.updateTime = updateTime;
        this.folderType = folderType;
    }

    public LocalFileEntity() {
    }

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
    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public String getFolderType() {
        return folderType;
    }
    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }
}
