/*
 * Lazily created singleton that holds one api per source key. Each key matches that api's
 * getCacheKey, so getApi with a stored cache key returns the api that wrote those rows.
 * getInstance uses double-checked locking on a volatile field so that the map is built once.
 */
package com.almefen.translate.api.localFolder;

import java.util.HashMap;
import java.util.Map;

public class LocalFolderApiFactory {

    public static volatile LocalFolderApiFactory INSTANCE = null;
    public final Map<String, LocalFolderApi> mApiMap;

    public LocalFolderApiFactory() {
        mApiMap = new HashMap<>();
        mApiMap.put("WE_CHAT", new LocalFolderWxApi());
        mApiMap.put("QQ", new LocalFolderQQApi());
        mApiMap.put("SYSTEM", new LocalFolderSystemApi());
        mApiMap.put("OTHER", new LocalFolderOtherApi());
    }

    public static LocalFolderApiFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalFolderApiFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalFolderApiFactory();
                }
            }
        }
        return INSTANCE;
    }

    public LocalFolderApi getApi(String key) {
        return mApiMap.get(key);
    }

    public Map<String, LocalFolderApi> getApiMap() {
        return mApiMap;
    }
}
