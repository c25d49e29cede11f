/*
 * Contract for one scanned source: its folders, its cache key, a disk search, and database access
 * to the rows stored under that key.
 */
package com.almefen.translate.api.localFolder;

import com.almefen.translate.api.db.entity.LocalFileEntity;

import java.io.File;
import java.util.List;

public interface LocalFolderApi {
    String[] getFolderPath();

    String getCacheKey();

    List<File> searchFile();

    List<LocalFileEntity> getCacheFile();

    void deleteFile(LocalFileEntity target);

    LocalFileEntity insertFile(String path,String cacheKey);
}
