/*
 * Writes, reads and deletes file and folder rows through one database session. Both public inserts
 * go through doAddFile, which retries with a numbered name whenever the insert raises a constraint
 * error. The retry count lives in mAddIndex, and each public insert resets it to zero afterwards,
 * so two inserts must not overlap. Reads return all rows with the newest update first, or one row
 * by id.
 */
package com.almefen.translate.api.folder;

import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;

import com.develop.kit.utils.common.RDFileUtils;
import com.almefen.translate.MainApplication;
import com.almefen.translate.api.db.dao.DaoSession;
import com.almefen.translate.api.db.dao.FileEntityDao;
import com.almefen.translate.api.db.entity.FileEntity;

import java.io.File;
import java.util.List;

public class FolderDaoHelper {

    public static final Long ROOT_PARENT_ID = -1L;
    public final DaoSession mDaoSession;
    /**
     * Retry counter for the insert in progress; it is above zero only while doAddFile is
     * recursing.
     */
    public int mAddIndex = 0;

    public FolderDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
    }

    /**
     * 添加一个文件夹
     */
    public long insertFolder(String name) {

        FileEntity entity = new FileEntity();
        entity.setName(name);
        entity.setParentID(ROOT_PARENT_ID);
        // Folder rows are stored with file type 1 and file rows with 0.
        entity.setFileType(1);
        entity.setCreateTime(System.currentTimeMillis());
        entity.setUpdateTime(System.currentTimeMillis());

        // The whole name is the base and there is no suffix, so a clash on "Docs" retries as
        // "Docs1", then "Docs2".
        long result = doAddFile(entity.getName() ,"", entity); //通过递归添加一个文件，因此需要重置
        mAddIndex = 0;
        return result;
    }

    /**
     * Same as the five-argument insert, with an empty translated-text path.
     */
    public long insertFile(long parentId , String path,String textPath , int textLanguage){
        return insertFile(parentId, path,textPath, textLanguage, "");

    }

    /**
     * 添加一个文件到文件夹
     */
    public long insertFile(long parentId , String path,String textPath ,int textLanguage,String textTranslatePath) {

        if (TextUtils.isEmpty(path)) {
            //"文件地址不正确..."
            return -1;
        }
        File file = new File(path);
        if (!file.exists()) {
            //"文件不存在,请检查..."
            return -1;
        }

        String fileName = file.getName();
        String suffix = "";
        // The split is only used for renaming: "talk.mp3" gives base "talk" and suffix ".mp3",
        // while ".notes" or a name with no dot keeps an empty suffix. The stored name is still the
        // full file name.
        int index = fileName.lastIndexOf(".");
        if(index>0&&index<fileName.length()){
            suffix = fileName.substring(index,fileName.length());
            fileName = fileName.substring(0,index);
        }
        FileEntity entity = new FileEntity();
        entity.setName(file.getName());
        entity.setPath(file.getAbsolutePath());
        entity.setFileType(0);
        entity.setFileUpdateTime(file.lastModified());
        entity.setFileSize(file.length());
        entity.setDuring(RDFileUtils.getDurationLocation(MainApplication.getContext(), path)/1000);
        entity.setParentID(parentId);
        entity.setCreateTime(System.currentTimeMillis());
        entity.setUpdateTime(System.currentTimeMillis());
        // A null or empty text path is stored as an empty string.
        entity.setTextPath(TextUtils.isEmpty(textPath)?"":textPath);
        entity.setTextTranslatePath(TextUtils.isEmpty(textTranslatePath)?"":textTranslatePath);
        entity.setLanguage(textLanguage);

        long result = doAddFile(fileName,suffix, entity); //通过递归添加一个文件，因此需要重置
        mAddIndex = 0;
        return result;
    }

    /**
     * 避免出现因为重名name字段尝试添加该条记录，导致添加失败的问题
     */
    public final long doAddFile(String fileName,String suffix,FileEntity entity){

        // Entry is allowed while mAddIndex runs from 0 to 50, so at most 51 inserts are tried; if
        // the last one clashes, the method returns -1.
        if(mAddIndex > 50){ //防止死循环
            return -1;
        }
        try {
            // The counter is incremented before the insert, so the first clash renames with 1,
            // e.g. "talk1.mp3".
            mAddIndex+=1;
            long result = mDaoSession.insert(entity);
            return result;
        }catch (SQLiteConstraintException e){
            e.printStackTrace();
            //异常说明有重名的数据，进行重命名后再次插入文件
            String newName = fileName+mAddIndex+suffix;
            entity.setName(newName);
            return doAddFile(fileName,suffix,entity);
        }
    }

    public void deleteFile(long fileId) {

        try {
            // Only the id is set, because the delete is matched on the key. Only the row is
            // removed, not any file on disk.
            FileEntity entity = new FileEntity();
            entity.setId(fileId);
            mDaoSession.delete(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateFile(FileEntity entity) {

        try {
            mDaoSession.update(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<FileEntity> loadAllFile(){
        return mDaoSession.queryBuilder(FileEntity.class).orderDesc(FileEntityDao.Properties.UpdateTime).list();
    }

    public FileEntity loadFileByID(long id){
        // Returns the first match, or null when no row has this id.
        List<FileEntity> list = mDaoSession.queryBuilder(FileEntity.class).where(FileEntityDao.Properties.Id.eq(id)).list();
        if(list == null||list.isEmpty()){
            return null;
        }
        return list.get(0);
    }
}
