/*
 * Source keyed "SYSTEM" that scans a recorder folder under external storage, chosen from the
 * device brand.
 */
package com.almefen.translate.api.localFolder;

import android.os.Build;
import android.os.Environment;

public class LocalFolderSystemApi extends LocalFolderAbstractApi {



    @Override
    public String[] getFolderPath() {
        return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getRecordPathByDevice()};
    }

    public String getRecordPathByDevice() {
        // The brand is upper-cased, so any casing matches the cases, and some brands also pick a
        // folder by SDK level. An unlisted brand gives "", which makes the path the storage root
        // plus "/" so the whole external storage is scanned.
        String brand = Build.BRAND.toUpperCase();
        switch (brand) {
            case "HUAWEI":
                return "Sounds";
            case "HONOR":
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? "Sounds" : "Recordings";
            case "XIAOMI":
                return "MIUI/sound_recorder";
            case "VIVO":
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? "Recordings" : "Record";
            case "OPPO":
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "Music/Recordings" : "Recordings";
            case "ONEPLUS":
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "Music/Recordings" : "Recordings";
            case "SAMSUNG":
                return "Sounds";
            case "MEIZU":
                return "Recorder";
            default:
                return "";
        }
    }

    @Override
    public String getCacheKey() {
        return "SYSTEM";
    }
}
