package com.develop.kit.utils.app.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives an IPreference over a named SharedPreferences file.
 */
public final class IPreferenceHolder {

    private IPreferenceHolder() {
    }

    public static IPreference getPreference(Context context, String fileName) {
        return new SharedPreferenceImpl(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    private static final class SharedPreferenceImpl implements IPreference {

        private final SharedPreferences mPreferences;

        SharedPreferenceImpl(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        @Override
        public <T> void put(String key, T value) {
            SharedPreferences.Editor editor = mPreferences.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                throw new IllegalArgumentException("Unsupported preference type: " + value.getClass().getName());
            }
            editor.apply();
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return mPreferences.getLong(key, defaultValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return mPreferences.getBoolean(key, defaultValue);
        }

        @Override
        public String getString(String key, String defaultValue) {
            return mPreferences.getString(key, defaultValue);
        }
    }
}
