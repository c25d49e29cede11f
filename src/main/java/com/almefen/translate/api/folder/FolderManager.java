/*
 * Runs folder and file storage work off the caller's thread and reports the results through
 * callbacks. One shared instance owns a FolderDaoHelper and a thread pool whose unbounded queue
 * keeps it at a single worker. Tasks therefore run one at a time in the order they are submitted,
 * and the helper's retry counter is never used by two inserts at once. Each callback runs on that
 * worker thread, not on the caller's thread.
 */
package com.almefen.translate.api.folder;

import com.develop.kit.utils.common.RDStringUtils;
import com.almefen.translate.api.db.DBHelper;
import com.almefen.translate.api.db.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FolderManager {

    public final FolderDaoHelper mHelper;
    public final ThreadPoolExecutor mExecutor;

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile FolderManager mInstance;

    public static FolderManager getInstance() {
        if (mInstance == null) {
            synchronized (FolderManager.class) {
                if (mInstance == null) {
                    mInstance = new FolderManager();
                }
            }
        }
        return mInstance;
    }

    public FolderManager() {

        mHelper = new FolderDaoHelper(DBHelper.getDaoSession());
        // With an unbounded LinkedBlockingQueue the pool never grows past its core size of 1, so
        // the maximum of 2 and the keep-alive have no effect.
        mExecutor =  new ThreadPoolExecutor(1,
                2,
                1000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public interface FolderSearchCallback {
        void searchResult(List<FileCellBean> list);
    }

    public void getAllFile(final FolderSearchCallback callback) {
        mExecutor.execute(() -> {

            List<FileEntity> fileEntities = mHelper.loadAllFile();
            // A null result is passed on as a null list. Null rows are skipped below, so the list
            // can be shorter than the query result.
            if(fileEntities == null){
                if(callback !=null){
                    callback.searchResult(null);
                }
                return;
            }
            List<FileCellBean> list = new ArrayList<>();
            for(FileEntity item : fileEntities){

                if(item == null){
                    continue;
                }
                FileCellBean fileCellBean = new FileCellBean(item);
                list.add(fileCellBean);
            }
            if(callback !=null){
                callback.searchResult(list);
            }
        });
    }

    public interface UpdateFileCallback{
        void updateFinish();
    }

    public void updateFile(List<FileCellBean> list, UpdateFileCallback callback) {

        mExecutor.execute(() -> {
            // A null or empty list ends the task without calling the callback, so a caller waiting
            // on updateFinish gets no signal.
            if(list ==null||list.isEmpty()){
                return;
            }
            for(FileCellBean item : list){
                // Each row is written in turn. The helper only logs a failed update, and the loop
                // goes on.
                mHelper.updateFile(item.entity);
            }
            if(callback !=null){
                callback.updateFinish();
            }
        });
    }

    public void updateFile(FileCellBean bean, UpdateFileCallback callback) {

        mExecutor.execute(() -> {
            // A null bean also ends the task without calling back.
            if(bean == null){
                return;
            }
           mHelper.updateFile(bean.entity);
            if(callback !=null){
                callback.updateFinish();
            }
        });
    }

    public interface FolderAddCallback{

        void addResult(FileCellBean cellBean);
    }

    /**
     * 添加一个文件夹
     */
    public void addFolder(String name , FolderAddCallback callback) {

        mExecutor.execute(() -> {
            // A negative id means the insert failed, including the case where all 51 tried names
            // clashed.
            long id = mHelper.insertFolder(name);
            if (id < 0) {
                if(callback !=null){
                    callback.addResult(null);
                }
                return;
            }
            // Reloads the row so the callback sees the stored name, which may carry a number added
            // after a clash, e.g. "Docs1".
            FileEntity fileEntity  = mHelper.loadFileByID(id);
            if(fileEntity == null){
                if(callback !=null){
                    callback.addResult(null);
                }
                return;
            }
            if(callback!=null){
                callback.addResult(new FileCellBean(fileEntity));
            }

        });
    }

    public void addFile(String path,FolderAddCallback callback) {

        // Defaults are an empty text path, the top-level parent and language -1.
        addFile(path,"",FolderDaoHelper.ROOT_PARENT_ID,callback);
    }

    public void addFile(String path,String textPath,FolderAddCallback callback) {

        addFile(path,textPath,FolderDaoHelper.ROOT_PARENT_ID,callback);
    }

    public void addFileWithLanguage(String path,String textPath,int language,FolderAddCallback callback) {

        addFile(path,textPath,language, FolderDaoHelper.ROOT_PARENT_ID,callback);
    }

    public void addFile(String path,String textPath,long parentID,FolderAddCallback callback) {

        addFile(path,textPath,-1,parentID,callback);
    }
    /**
     * 添加一个播放文件
     */
    public void addFile(final String path,final String textPath,final int language, final long parentID,FolderAddCallback callback) {

        mExecutor.execute(() -> {
            long id = 0;
            // A blank text path is passed on as an empty string.
            if(RDStringUtils.isBlank(textPath)){
                id = mHelper.insertFile(parentID,path,"",language);
            }else{
                id = mHelper.insertFile(parentID,path,textPath,language);
            }

            if (id < 0) {
                if(callback !=null){
                    callback.addResult(null);
                }
                return;
            }
            FileEntity fileEntity  = mHelper.loadFileByID(id);
            if(fileEntity == null){
                if(callback !=null){
                    callback.addResult(null);
                }
                return;
            }
            if(callback!=null){
                callback.addResult(new FileCellBean(fileEntity));
            }

        });
    }


    /**
     * 删除一个文件/文件夹
     */
    public void delete(List<FileCellBean> fileCellBeanList, UpdateFileCallback callback) {

        // A null list returns at once, before anything is queued, and the callback is never
        // called.
        if (fileCellBeanList == null) {
            //"播放列表为空"
            return;
        }

        mExecutor.execute(() -> {

            for(FileCellBean item : fileCellBeanList){
                // Deletes each row by id. The helper only logs failures, so updateFinish is still
                // called when some deletes failed.
                mHelper.deleteFile(item.entity.getId());
            }
            if(callback !=null){
                callback.updateFinish();
            }
        });
    }
}
