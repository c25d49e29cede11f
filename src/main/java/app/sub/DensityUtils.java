/*
 * Converts dp to pixels, truncating: 3 dp at density 2.75 gives 8.
 */
package app.sub;

import android.util.TypedValue;


public abstract class DensityUtils {
    public static final int dpToPx(int i) {
        return (int) TypedValue.applyDimension(1, (float) i, AppContextHolder.appContext.getResources().getDisplayMetrics());
    }
}
