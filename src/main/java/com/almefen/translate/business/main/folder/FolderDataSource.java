package com.almefen.translate.business.main.folder;

import android.os.Handler;
import android.os.Looper;

import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library in memory: every file and folder of FolderManager's table as FileCellBeans, loaded
 * once at start by {@link #load()} and kept in step by the screens that change the table (they
 * call FolderManager and then the matching method here); the load listeners run after the load and
 * after each change, so the lists on screen follow. A FileEntity with fileType 1 is a folder;
 * parentID -1 is the root. Callers come from the main thread and from FolderManager's worker, so
 * every access is synchronized.
 */
public class FolderDataSource {

    public static final int KEY_FOLDER = 1;
    public static final int KEY_AUDIO = 0;

    /**
     * Guarded by the class lock. load() replaces the list instead of clearing it.
     */
    private static List<FileCellBean> sAllFiles = new ArrayList<>();
    private static final List<Runnable> sLoadListeners = new ArrayList<>();

    /**
     * Empties the list, then fills it from FolderManager.getAllFile() (newest first) on its worker
     * thread; the load listeners run on the main thread once it is filled.
     */
    public static void load() {
        synchronized (FolderDataSource.class) {
            // Until the worker answers, every reader sees an empty library.
            sAllFiles = new ArrayList<>();
        }
        FolderManager.getInstance().getAllFile(list -> {
            synchronized (FolderDataSource.class) {
                // A null result counts as empty. The list is copied, so the worker's list and this
                // one don't share changes.
                sAllFiles = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            // Called outside the lock; changed() only posts.
            changed();
        });
    }

    /** Runs the listeners on the main thread, after the caller's own work there. */
    private static void changed() {
        // Posted even when called on the main thread. Listeners therefore run after the current
        // message, never inside one of the synchronized methods here.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Runnable> listeners;
            synchronized (FolderDataSource.class) {
                // A snapshot, so a listener may add or remove listeners while the loop runs.
                listeners = new ArrayList<>(sLoadListeners);
            }
            for (Runnable listener : listeners) {
                listener.run();
            }
        });
    }

    public static synchronized void addLoadListener(Runnable listener) {
        // The same Runnable instance is kept only once, so matching add and remove calls must pass
        // the same instance.
        if (!sLoadListeners.contains(listener)) {
            sLoadListeners.add(listener);
        }
    }

    public static synchronized void removeLoadListener(Runnable listener) {
        sLoadListeners.remove(listener);
    }

    public static void addFile(FileCellBean bean) {
        addFile(bean, true);
    }

    /**
     * @param first true puts the new item at the head, where the newest-first list keeps new
     *              items; false appends it
     */
    public static synchronized void addFile(FileCellBean bean, boolean first) {
        // Beans without an entity are ignored, because every other method reads bean.entity.
        if (bean == null || bean.entity == null) {
            return;
        }
        if (first) {
            sAllFiles.add(0, bean);
        } else {
            sAllFiles.add(bean);
        }
        changed();
    }

    /**
     * Removes the item and, for a folder with withContent, everything inside it.
     *
     * @return the removed items, for FolderManager.delete
     */
    public static synchronized List<FileCellBean> deleteFile(FileCellBean bean, boolean withContent) {
        List<FileCellBean> removed = new ArrayList<>();
        if (bean == null || bean.entity == null) {
            return removed;
        }
        // Items are found by id, so the bean passed in need not be the stored instance. An unknown
        // id removes nothing, but the listeners still run.
        collect(bean.entity.getId(), withContent, removed);
        for (FileCellBean item : removed) {
            sAllFiles.remove(item);
        }
        changed();
        return removed;
    }

    private static void collect(Long id, boolean withContent, List<FileCellBean> out) {
        FileCellBean item = findByID(id);
        if (item == null) {
            return;
        }
        out.add(item);
        // Only fileType 1 items recurse. Children are found by parentID, one level per nested
        // folder.
        if (withContent && item.entity.getFileType() == 1) {
            for (FileCellBean child : new ArrayList<>(sAllFiles)) {
                if (id.equals(child.entity.getParentID())) {
                    collect(child.entity.getId(), true, out);
                }
            }
        }
    }

    /** Puts the bean in the place of the item with the same id. */
    public static synchronized void updateFile(FileCellBean bean) {
        if (bean == null || bean.entity == null) {
            return;
        }
        for (int i = 0; i < sAllFiles.size(); i++) {
            // Stored items are expected to have an id. An unknown id changes nothing and runs no
            // listener.
            if (sAllFiles.get(i).entity.getId().equals(bean.entity.getId())) {
                sAllFiles.set(i, bean);
                changed();
                return;
            }
        }
    }

    /** Files and folders. */
    public static synchronized List<FileCellBean> getAllFiles() {
        return new ArrayList<>(sAllFiles);
    }

    /** Audio files only, from every folder. */
    public static synchronized List<FileCellBean> getAllOnlyFiles() {
        List<FileCellBean> list = new ArrayList<>();
        for (FileCellBean bean : sAllFiles) {
            // Anything whose fileType is not 1 counts as audio.
            if (bean.entity.getFileType() != 1) {
                list.add(bean);
            }
        }
        return list;
    }

    public static synchronized FileCellBean getFileByID(long id) {
        return findByID(id);
    }

    private static FileCellBean findByID(Long id) {
        for (FileCellBean bean : sAllFiles) {
            // Items without an id never match.
            if (bean.entity.getId() != null && bean.entity.getId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    public static synchronized List<FileCellBean> getFileListByIDs(long[] ids) {
        List<FileCellBean> list = new ArrayList<>();
        if (ids == null) {
            return list;
        }
        // Unknown ids are skipped, so the result keeps the ids' order but may be shorter.
        for (long id : ids) {
            FileCellBean bean = findByID(id);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /** Moves the items into the folder parentID (in memory; the caller saves them). */
    public static synchronized List<FileCellBean> updateFileListParentID(List<FileCellBean> list, long parentID) {
        if (list == null) {
            return new ArrayList<>();
        }
        for (FileCellBean bean : list) {
            // The given beans are changed in place; the list is not checked against the stored
            // items.
            bean.entity.setParentID(parentID);
        }
        changed();
        return list;
    }

    /**
     * The direct content of one folder: key 1 the folders, key 0 the audio files, in list order.
     * A key is present only when it has items, so an empty folder gives an empty map.
     */
    public static synchronized Map<Integer, List<FileCellBean>> getFilesMapByParent(long parentID) {
        Map<Integer, List<FileCellBean>> map = new HashMap<>();
        for (FileCellBean bean : sAllFiles) {
            Long parent = bean.entity.getParentID();
            // parent is unboxed and compared by value against the primitive parentID.
            if (parent == null || parent != parentID) {
                continue;
            }
            int key = bean.entity.getFileType() == 1 ? KEY_FOLDER : KEY_AUDIO;
            List<FileCellBean> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>();
                map.put(key, list);
            }
            list.add(bean);
        }
        return map;
    }

    /** Audio files in the folder parentID or in folders inside it whose name contains the keyword. */
    public static synchronized List<FileCellBean> searchFile(long parentID, String keyword) {
        List<FileCellBean> list = new ArrayList<>();
        // A null keyword finds nothing; an empty keyword matches every named audio file under the
        // folder.
        if (keyword == null) {
            return list;
        }
        for (FileCellBean bean : sAllFiles) {
            if (bean.entity.getFileType() == 1 || bean.entity.getName() == null) {
                continue;
            }
            // Case-sensitive, and matched on the file's own name. The folder test checks every
            // level above the file.
            if (bean.entity.getName().contains(keyword) && isInside(bean, parentID)) {
                list.add(bean);
            }
        }
        return list;
    }

    private static boolean isInside(FileCellBean bean, long folderID) {
        Long parent = bean.entity.getParentID();
        // Folders nest, so the parent chain is walked up to the root (parentID -1 or unknown).
        for (int depth = 0; parent != null && depth < 64; depth++) {
            if (parent == folderID) {
                return true;
            }
            FileCellBean folder = findByID(parent);
            parent = folder == null ? null : folder.entity.getParentID();
        }
        return false;
    }
}
