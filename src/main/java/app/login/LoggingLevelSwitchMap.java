/*
 * Maps each HttpLoggingInterceptor.Level ordinal to a switch case number: BODY gets case 1 and
 * every other level stays 0.
 */
package app.login;

import okhttp3.logging.HttpLoggingInterceptor;

// HttpLoggingInterceptor.Level 的 switch 映射表
public abstract class LoggingLevelSwitchMap {
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        // Sized by the enum's value count, so every ordinal is a valid index.
        int[] levels = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            levels[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = levels;
    }
}
