package app.secure;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device token the pay server hands out when the device registers; it is read back
 * through {@link dgb.io.TokenProvider#getTK}. Null until the device has registered.
 */
public class TokenStore {
    private static final String PREFS = "secure_token";
    private static final String KEY = "tk";

    public static String getToken(Context context) {
        // Null when no token has been saved yet.
        return prefs(context).getString(KEY, null);
    }

    public static void saveToken(Context context, String token) {
        // apply writes to disk in the background, but a getToken right after already sees the new
        // value.
        prefs(context).edit().putString(KEY, token).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Private mode: only this app can read the file.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
