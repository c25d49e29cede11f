/*
 * Scans a subclass's folders for audio files and keeps the database rows for that subclass's cache
 * key. searchFile walks each path from getFolderPath and keeps the files that filter accepts.
 * getCacheFile, insertFile and deleteFile hand off to the one LocalFolderDaoHelper this instance
 * owns. Subclasses supply only getFolderPath and getCacheKey.
 */
package com.almefen.translate.api.localFolder;

import com.develop.kit.utils.common.RDFileUtils;
import com.almefen.translate.api.db.entity.LocalFileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class LocalFolderAbstractApi implements LocalFolderApi {
    public static final String[] TARGET_FILE_TYPE = {
            ".mp3",
            ".wav",
            ".m4a",
            ".aac"
    };

    public final LocalFolderDaoHelper mHelper;

    public LocalFolderAbstractApi() {
        mHelper = new LocalFolderDaoHelper();
    }

    @Override
    public synchronized List<LocalFileEntity> getCacheFile() {
        return mHelper.loadAllFile(getCacheKey());
    }

    @Override
    public List<File> searchFile() {
        final String[] folderPath = getFolderPath();
        // A null or empty folder list gives null, not an empty list; a path that does not exist
        // adds nothing, so it gives an empty list.
        if (folderPath == null || folderPath.length == 0) {
            return null;
        }
        final List<File> fileList = new ArrayList<>();
        for (String childPath : folderPath) {
            if (childPath == null) {
                continue;
            }
            traverFile(childPath, fileList);
        }
        return fileList;
    }

    /**
     * Depth-first walk that descends into subfolders and adds plain files only when filter accepts
     * them; listFiles is null for a path that is not a readable folder, which ends that branch.
     */
    public void traverFile(String path, List<File> fileList) {
        File files = new File(path);
        File[] listFiles = files.listFiles();
        if (listFiles == null) return;
        for (File listOneFile : listFiles) {
            if (listOneFile.isDirectory()) {
                traverFile(listOneFile.getAbsolutePath(), fileList);
                continue;
            }
            if (filter(listOneFile)) {
                fileList.add(listOneFile);
            }
        }
    }

    @Override
    public void deleteFile(LocalFileEntity target) {
        mHelper.deleteFile(target);
    }

    @Override
    public LocalFileEntity insertFile(String path, String cacheKey) {
        return mHelper.insertFile(path, cacheKey);
    }

    public boolean filter(File file) {
        if (file == null) return false;
        // The size cap is 100 * 1024 * 1024 = 104,857,600 bytes, so a file of exactly that size
        // passes and one byte more fails.
        return RDFileUtils.isAudioFormats(file, TARGET_FILE_TYPE) && file.length() <= 100 * 1024 * 1024;
    }
}
