/*
 * Holds one file entry (path, name, update time, size and duration) together with a display line
 * built from those values, so it can be passed between Android components as a Parcelable or
 * serialized. The Parcel constructor and writeToParcel must keep the same field order: path, name,
 * update time, size, duration.
 */
package com.almefen.translate.business.afsr.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDFileUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * AsfFileBean:asf文件
 */
public class AsfFileBean implements Serializable, Parcelable {

    public String fileName;
    public long updateTime;
    public long fileSize;
    public String filePath;

    /**
     * Only the five-argument constructor sets this, and writeToParcel does not write it, so a bean
     * rebuilt from a Parcel has a null subText.
     */
    public String subText;

    public int during;

    public AsfFileBean(Parcel on) {
        // These reads must follow the exact order of writeToParcel, since swapping two reads of
        // the same type would silently swap their values.
        filePath = on.readString();
        fileName = on.readString();
        updateTime = on.readLong();
        fileSize = on.readLong();
        during = on.readInt();
    }

    public AsfFileBean(String filePath, String fileName, long updateTime, long fileSize, int during) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.updateTime = updateTime;
        this.fileSize = fileSize;
        this.during = during;
        // Joins three parts with two spaces between each: updateTime as "MM/dd HH:mm", the size
        // formatted by RDFileUtils, and during formatted by RDDateUtils.secToTimeRetain.
        // updateTime goes into new Date, so it is taken as milliseconds since the epoch.
        subText = String.format("%s  %s  %s", RDDateUtils.formatDate(new Date(this.updateTime), "MM/dd HH:mm"), RDFileUtils.formatFileSize(fileSize), RDDateUtils.secToTimeRetain(during));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeLong(updateTime);
        dest.writeLong(fileSize);
        dest.writeInt(during);
    }

    /**
     * Android finds this static field by name and uses it to rebuild beans and arrays from a
     * Parcel.
     */
    public static final Creator<AsfFileBean> CREATOR = new Creator<AsfFileBean>() {
        @Override
        public AsfFileBean createFromParcel(Parcel in) {
            return new AsfFileBean(in);
        }

        @Override
        public AsfFileBean[] newArray(int size) {
            return new AsfFileBean[size];
        }
    };
}
