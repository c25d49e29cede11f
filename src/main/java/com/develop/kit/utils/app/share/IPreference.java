package com.develop.kit.utils.app.share;

/**
 * Typed access to one SharedPreferences file.
 */
public interface IPreference {

    /**
     * Stores value by its runtime type: String, Integer, Long, Boolean or Float. A null value
     * removes the key.
     */
    <T> void put(String key, T value);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);
}
