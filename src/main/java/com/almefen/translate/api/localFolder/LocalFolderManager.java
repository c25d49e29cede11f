/*
 * Keeps an in-memory list of audio entries for each cache key and keeps the database in step with
 * disk. getFileList answers from the map or loads that key's rows on the worker. sync walks each
 * factory api, deletes rows whose file name is gone, inserts new files, drops short entries,
 * stores each list and then sends a local broadcast. The executor's queue is unbounded, so it
 * never grows past its one core thread and tasks run one at a time in submission order.
 */
package com.almefen.translate.api.localFolder;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.almefen.translate.MainApplication;
import com.almefen.translate.api.db.entity.LocalFileEntity;
import com.almefen.translate.utils.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocalFolderManager {

    public static final LocalFolderManager INSTANCE = new LocalFolderManager();
    /**
     * Because the LinkedBlockingQueue is unbounded, the second thread is never created, so a load
     * queued during a scan waits until the scan ends.
     */
    public final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 2, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /**
     * A key has no entry until a load or a scan has stored one; getFileList relies on that to tell
     * cached lists from uncached ones.
     */
    public final Map<String, List<LocalFileEntity>> mWxFileBeanMap = new ConcurrentHashMap<>();

    /**
     * True while a scan task runs; volatile so that sync on the caller's thread sees the worker's
     * writes.
     */
    public volatile boolean isSync = false;

    public static LocalFolderManager getInstance() {
        return INSTANCE;
    }

    public Map<String, List<LocalFileEntity>> getFileBeanMap() {
        return mWxFileBeanMap;
    }

    public boolean isSync() {
        return isSync;
    }

    public interface SearchOneCallback {
        void finish(List<LocalFileEntity> list);
    }

    /**
     * A cached list reaches the callback at once on the caller's thread. Otherwise the callback
     * runs later on the worker, with null for an unknown key or a null load.
     */
    public void getFileList(String cacheKey, SearchOneCallback callback) {
        final List<LocalFileEntity> strings = mWxFileBeanMap.get(cacheKey);
        if (strings != null) {
            if (callback != null) {
                callback.finish(strings);
            }
            return;
        }
        mExecutor.execute(() -> {
            final LocalFolderApi api = LocalFolderApiFactory.getInstance().getApi(cacheKey);
            if (api == null) {
                if (callback != null) {
                    callback.finish(null);
                }
                return;
            }
            // This path does not compare with disk. Entries with during 1 or less are dropped from
            // the list only and their rows stay; for example, during 1 is dropped and 2 is kept.
            final List<LocalFileEntity> finalAllFiles = api.getCacheFile();
            if (finalAllFiles != null) {
                Iterator<LocalFileEntity> iterator = finalAllFiles.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().during <= 1) {
                        iterator.remove();
                    }
                }
                mWxFileBeanMap.put(cacheKey, finalAllFiles);
            }
            if (callback != null) {
                callback.finish(finalAllFiles);
            }
        });
    }

    public void sync() {
        // Returns when a scan is already running; calls made before the task starts still queue
        // separate scans, and those run one after another.
        if (isSync) {
            return;
        }
        mExecutor.execute(() -> {
            if (isSync) {
                return;
            }
            isSync = true;
            try {
                for (Map.Entry<String, LocalFolderApi> next : LocalFolderApiFactory.getInstance().getApiMap().entrySet()) {
                    if (next != null && next.getValue() != null) {
                        final LocalFolderApi value = next.getValue();
                        final List<File> wxAllFile = value.searchFile();
                        final List<LocalFileEntity> wxFileBeans = value.getCacheFile();
                        // Deletion runs before addition on the same list the database returned, so
                        // the result is the rows still on disk plus the newly inserted ones.
                        final List<LocalFileEntity> finalAllFiles = searchAndAddFile(value, searchAndDeleteFile(value, wxFileBeans, wxAllFile), wxAllFile);
                        // finalAllFiles is null when the database gave null and the search gave
                        // null; that key is left as it was.
                        if (finalAllFiles == null) {
                            continue;
                        }
                        Iterator<LocalFileEntity> iterator = finalAllFiles.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().during <= 1) {
                                iterator.remove();
                            }
                        }
                        // Each key's list replaces the old one as soon as it is ready, so readers
                        // of getFileBeanMap can see some keys refreshed before the broadcast.
                        mWxFileBeanMap.put(next.getKey(), finalAllFiles);
                    }
                }
            } finally {
                // The broadcast below lets listeners reload from getFileBeanMap after every key is
                // refreshed; a scan that fails part way also ends here, so a later sync can run.
                isSync = false;
            }
            LogHelper.i("LocalFolderManager", "扫描完毕，发送广播");
            LocalBroadcastManager.getInstance(MainApplication.getContext())
                    .sendBroadcast(new Intent("action_local_file_data_source_change"));
        });

    }


    /**
     * Matches by file name only, so files with the same name in different subfolders count as one.
     * For example, with rows a.mp3 and a scan of a.mp3 and b.wav, only b.wav is inserted and
     * appended. A null scan returns the rows unchanged, and null rows mean every scanned file goes
     * into a new list.
     */
    public final List<LocalFileEntity> searchAndAddFile(LocalFolderApi api, List<LocalFileEntity> wxFileBeans, List<File> wxAllFile) {
        if (wxAllFile == null) {
            return wxFileBeans;
        }
        if (wxFileBeans == null) {
            wxFileBeans = new ArrayList<>();
            for (File addFile : wxAllFile) {
                final LocalFileEntity bean = api.insertFile(addFile.getAbsolutePath(), api.getCacheKey());
                if (bean != null) {
                    wxFileBeans.add(bean);
                }
            }
            return wxFileBeans;
        }
        for (File addFile : wxAllFile) {
            boolean isAdd = false;
            for (LocalFileEntity match : wxFileBeans) {
                if (addFile.getName().equals(match.getName())) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                // insertFile gives null for a file that is gone or a failed insert; that file is
                // left out, as in the branch above.
                final LocalFileEntity bean = api.insertFile(addFile.getAbsolutePath(), api.getCacheKey());
                if (bean != null) {
                    wxFileBeans.add(bean);
                }
            }
        }
        return wxFileBeans;
    }


    /**
     * Removes from the database and from the list each row whose name matches no scanned file; a
     * null scan removes them all, and null rows give null. For example, with rows a.mp3 and c.mp3
     * and a scan of a.mp3, c.mp3 is deleted and the list keeps a.mp3.
     */
    public final List<LocalFileEntity> searchAndDeleteFile(LocalFolderApi api, List<LocalFileEntity> wxFileBeans, List<File> wxAllFile) {
        if (wxFileBeans == null) {
            return null;
        }
        // 需要删除所有
        if (wxAllFile == null) {
            for (LocalFileEntity bean : wxFileBeans) {
                api.deleteFile(bean);
            }
            final Iterator<LocalFileEntity> it = wxFileBeans.iterator();
            //迭代
            while (it.hasNext()) {
                api.deleteFile(it.next());
                //调用迭代器自身的remove方法
                it.remove();
            }
            return wxFileBeans;
        }

        Iterator<LocalFileEntity> iterator = wxFileBeans.iterator();
        boolean isDelete;
        while (iterator.hasNext()) {
            LocalFileEntity next = iterator.next();
            isDelete = true;
            for (File match : wxAllFile) {
                if (next.getName().equals(match.getName())) {
                    isDelete = false;
                    break;
                }
            }

            if (isDelete) {
                api.deleteFile(next);
                iterator.remove();
            }
        }
        return wxFileBeans;
    }
}
