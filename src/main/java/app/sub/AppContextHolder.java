/*
 * Keeps one static application Context; DensityUtils reads it, so it must be set before any
 * conversion runs.
 */
package app.sub;

import android.content.Context;

public abstract class AppContextHolder {
    public static Context appContext;
}
