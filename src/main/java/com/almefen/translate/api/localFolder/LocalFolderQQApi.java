/*
 * Source keyed "QQ" that scans one fixed app data folder under external storage, using the path
 * built in getFolderPath.
 */
package com.almefen.translate.api.localFolder;

import android.os.Environment;

public class LocalFolderQQApi extends LocalFolderAbstractApi {

    public LocalFolderQQApi() {
        super();
    }


    @Override
    public String[] getFolderPath() {
        return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ"};
    }

    @Override
    public String getCacheKey() {
        return "QQ";
    }
}
