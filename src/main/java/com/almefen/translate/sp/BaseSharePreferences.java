/*
 * Base for the preference-backed stores: subclasses only name their store through getPreferences,
 * and these helpers route every read and write through it.
 */
package com.almefen.translate.sp;

import com.develop.kit.utils.app.share.IPreference;

public abstract class BaseSharePreferences {

    public abstract IPreference getPreferences();

    /**
     * The store is fetched again for each call, so a subclass is never tied to one IPreference
     * instance.
     */
    public  <T> void put(String key, T value) {
        getPreferences().put(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }
}
