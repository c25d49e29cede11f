/*
 * Holds one stored file or folder row plus its list-cell state: a home cell type, a position, and
 * playing and checked flags that both start false.
 */
package com.almefen.translate.api.folder;

import com.almefen.translate.api.db.entity.FileEntity;

import java.io.Serializable;

public class FileCellBean implements Serializable {

    public FileEntity entity;

    //home 的cell type
    public int homeCellType;

    public int index;
    public boolean isPlaying = false;
    public boolean isChecked = false;


    public FileCellBean(){

    }

    public FileCellBean(int homeCellType){
        this.homeCellType = homeCellType;
    }


    public FileCellBean(FileEntity entity){
        this.entity = entity;
    }



}
