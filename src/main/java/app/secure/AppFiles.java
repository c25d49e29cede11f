/*
 * Static helpers for plugin files. getFilePath maps a key and a plugin id to an absolute path in
 * the plugin's directory, using the plugin's info to choose the name suffix and the directory. It
 * also exposes the cache path and app context held in static fields, and declares callback
 * interfaces.
 */
package app.secure;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class AppFiles {
    public static String cachePath;
    public static Context appContext;

    public interface PackageCallback {
        void onPluginInfo(PluginInfo pluginInfo);
    }

    public static PluginInfo getPluginInfo(String str) {
        return PluginManager.getInstance().getPluginInfo(str);
    }

    public static String getCachePath() {
        return cachePath;
    }

    public interface Marker {
    }

    public interface StringFilter {
        boolean accepts(String id);
        boolean accepts(String str, String str2);
    }

    public static String getFilePath(String key, String pluginId) {
        // An empty or null key yields null before any lookup.
        if (TextUtils.isEmpty(key))
            return null;

        String encodedKey = NameEncoder.encode(key);
        // Requires a non-null PluginInfo for pluginId, because its fields are read without checks.
        PluginInfo pluginInfo = getPluginInfo(pluginId);

        String fileName = encodedKey;
        // For a code plugin, a key ending in .apk or .jar gets ".jar" appended to its encoded
        // name, so "lib.apk" becomes its encoded form plus ".jar".
        if (pluginInfo.isCodePlugin() && (key.endsWith(".apk") || key.endsWith(".jar")))
            fileName = encodedKey + ".jar";

        PluginConfig config = pluginInfo.config;
        boolean useAlternateDir = config != null && config.isAlternateDir();
        File dir = FileLocator.getDir(useAlternateDir, pluginId);
        return new File(dir, fileName).getAbsolutePath();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public interface DataListener {
        void onDataArrive(String id, String data);
    }
}
