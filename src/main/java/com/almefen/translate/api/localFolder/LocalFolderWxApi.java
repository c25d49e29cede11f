/*
 * Source keyed "WE_CHAT" that scans one fixed download folder in the app data area of external
 * storage.
 */
package com.almefen.translate.api.localFolder;

import android.os.Environment;

public class LocalFolderWxApi extends LocalFolderAbstractApi {


    @Override
    public String[] getFolderPath() {
        return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/Download"};
    }

    @Override
    public String getCacheKey() {
        return "WE_CHAT";
    }
}
