/*
 * Reads and writes values in one private SharedPreferences file, "RSY_Translate". put and get pick
 * the typed accessor from the runtime type of the value or default. The selected and recent
 * language maps, keyed by an integer translation type, are stored as JSON strings. Methods without
 * a Context parameter use MainApplication.getContext(). put and the save methods write with apply,
 * so a write is queued rather than done before the call returns; only the commit fallback in
 * SharedPreferencesCompat writes at once.
 */
package com.almefen.translate.business.translate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.almefen.translate.MainApplication;
import com.almefen.translate.business.translate.language.RecentSelectedLanguageEntity;
import com.almefen.translate.business.translate.language.SelectedLanguageEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

public class SPUtils {

    /**
     * Types other than the five listed are stored through toString, so a Double 1.5 becomes the
     * string "1.5" and can only be read back with a String default.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences("RSY_Translate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    /**
     * The default's type picks the getter, and any other default type returns null. If the stored
     * value has a different type, SharedPreferences throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("RSY_Translate", Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public static Map<Integer, SelectedLanguageEntity> getLanguageSelectInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("RSY_Translate", Context.MODE_PRIVATE);
        // An absent key gives "", which Gson turns into null, so callers get null when nothing has
        // been saved.
        String json = sp.getString("language_select_info", "");
        Type type = new TypeToken<Map<Integer, SelectedLanguageEntity>>() {
        }.getType();
        Map<Integer, SelectedLanguageEntity> selectedLanguageEntityMap = GsonUtils.fromJson(json, type);
        return selectedLanguageEntityMap;
    }

    public static void saveLanguageSelectInfo(Context context, Map<Integer, SelectedLanguageEntity> selectedLanguageEntityMap) {
        SharedPreferences sp = context.getSharedPreferences("RSY_Translate", Context.MODE_PRIVATE);
        sp.edit().putString("language_select_info", GsonUtils.toJSON(selectedLanguageEntityMap)).apply();
    }

    public static Map<Integer, RecentSelectedLanguageEntity> getRecentLanguageSelectInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("RSY_Translate", Context.MODE_PRIVATE);
        String json = sp.getString("recent_language_select_info", "");
        Type type = new TypeToken<Map<Integer, RecentSelectedLanguageEntity>>() {
        }.getType();
        Map<Integer, RecentSelectedLanguageEntity> recentSelectedMap = GsonUtils.fromJson(json, type);
        return recentSelectedMap;
    }

    public static void saveRecentLanguageSelectInfo(Context context, Map<Integer, RecentSelectedLanguageEntity> recentLanguageSelectinfo) {
        SharedPreferences sp = context.getSharedPreferences("RSY_Translate", Context.MODE_PRIVATE);
        sp.edit().putString("recent_language_select_info", GsonUtils.toJSON(recentLanguageSelectinfo)).apply();
    }

    public static void saveAgreeAgreement(Context context, boolean agree) {
        SharedPreferences sp = context.getSharedPreferences("RSY_Translate", Context.MODE_PRIVATE);
        sp.edit().putBoolean("agree_agreement", agree).apply();
    }

    public static boolean agreeAgreement(Context context) {
        SharedPreferences sp = context.getSharedPreferences("RSY_Translate", Context.MODE_PRIVATE);
        return sp.getBoolean("agree_agreement", false);
    }

    public static long getConfigCountDown() {
        // The default is 2*60*60*1000 = 7,200,000 ms, two hours; the cast unboxes the Long that
        // get returns.
        return (long) get(MainApplication.getContext(), "configCountDown", 2 * 60 * 60 * 1000L);
    }

    public static void setLeftCountDown(long leftTime) {
        put(MainApplication.getContext(), "countDownLeft", leftTime);
    }

    public static long getLeftCountDown() {
        long leftTime = (long) get(MainApplication.getContext(), "countDownLeft", getConfigCountDown());
        // A stored 0 or negative value counts as expired and falls back to the configured value,
        // for example 0 becomes 7,200,000.
        if (leftTime <= 0) {
            leftTime = getConfigCountDown();
        }
        return leftTime;
    }

    public static void setShowCouponDialog() {
        put(MainApplication.getContext(), "is_show_coupon", true);
    }

    public static void addTranslateUsed() {
        // Read then write: the first call on an empty store saves 1.
        int value = getTranslateUsed() + 1;
        put(MainApplication.getContext(), "translate_used", value);
    }

    public static int getTranslateUsed() {
        return (int) get(MainApplication.getContext(), "translate_used", 0);
    }

    public static void setRecommendSwitch(boolean needRecommend) {
        put(MainApplication.getContext(), "recommend_switch", needRecommend);
    }

    public static boolean getRecommendSwitch() {
        // The switch reads as on until it has been set to false.
        Object obj = get(MainApplication.getContext(), "recommend_switch", (Boolean) true);
        return (boolean) obj;
    }

    /**
     * The device's OAID, sent with the product and countdown requests; "" until an OAID service
     * has stored one.
     */
    public static String getOaid() {
        return (String) get(MainApplication.getContext(), "oaid", "");
    }

    /**
     * Looks up Editor.apply once through reflection at class load and uses it when found.
     */
    public static class SharedPreferencesCompat {
        public static final Method sApplyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // ignore
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // On success it returns here, so commit is reached only when the lookup found
                // nothing or the call threw.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Synchronous fallback that writes to disk before returning.
            editor.commit();
        }
    }
}
