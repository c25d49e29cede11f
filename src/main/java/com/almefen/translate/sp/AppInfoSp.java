/*
 * Keeps app information in the "app_info_sp" preference store, currently only the saved Android
 * ID. The lazily created singleton reads and writes that store through BaseSharePreferences.
 */
package com.almefen.translate.sp;

import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.share.IPreference;
import com.develop.kit.utils.app.share.IPreferenceHolder;

public class AppInfoSp extends BaseSharePreferences {

    public static volatile AppInfoSp instance;

    public static AppInfoSp getInstance() {
        if (instance == null) {
            synchronized (AppInfoSp.class) {
                if (instance == null) {
                    instance = new AppInfoSp();
                }
            }
        }

        return instance;
    }

    @Override
    public IPreference getPreferences() {
        // The store is fetched again on each access, using the context from RDDevUtils, so that
        // context must be available before any read or write.
        return IPreferenceHolder.getPreference(RDDevUtils.getContext(), "app_info_sp");
    }

    public void setAndroidId(String androidId) {
        put("key_android_id", androidId);
    }

    public String getAndroidId() {
        // Returns an empty string until an ID has been saved.
        return getString("key_android_id", "");
    }

}
