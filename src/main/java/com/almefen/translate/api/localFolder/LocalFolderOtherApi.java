/*
 * Source keyed "OTHER" that scans the single folder Const.FILE_PATH.
 */
package com.almefen.translate.api.localFolder;

import com.almefen.translate.Const;

public class LocalFolderOtherApi extends LocalFolderAbstractApi {
    @Override
    public String[] getFolderPath() {
        return new String[]{Const.FILE_PATH};
    }

    @Override
    public String getCacheKey() {
        return "OTHER";
    }
}
