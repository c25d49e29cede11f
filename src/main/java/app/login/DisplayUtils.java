/*
 * Converts dp to pixels using the application's display metrics, and reads the activity's full
 * display width or height. On API 30 and above the activity's own display is used; below that, the
 * window manager's default display.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.callaren.phonelogin.PhoneLoginHelper;

public abstract class DisplayUtils {
    public static int dpToPx(float f) {
        // Adding 0.5 before the int cast truncates rounds positive results to the nearest pixel: a
        // scaled value of 27.5 becomes 28 and 27.4 becomes 27. PhoneLoginHelper.application must
        // already be set.
        return (int) (TypedValue.applyDimension(1, f, PhoneLoginHelper.application.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        Display displayBelowRIfNeeded;
        if (Build.VERSION.SDK_INT >= 30) {
            displayBelowRIfNeeded = activity.getDisplay();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Callers get 0 when no window manager is available and -1 when no display is found,
            // so both sentinels must be handled separately from real sizes.
            if (windowManager == null) {
                return 0;
            }
            displayBelowRIfNeeded = windowManager.getDefaultDisplay();
        }
        if (displayBelowRIfNeeded == null) {
            return -1;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayBelowRIfNeeded.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        Display displayBelowRIfNeeded;
        if (Build.VERSION.SDK_INT >= 30) {
            displayBelowRIfNeeded = activity.getDisplay();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 0;
            }
            displayBelowRIfNeeded = windowManager.getDefaultDisplay();
        }
        if (displayBelowRIfNeeded == null) {
            return -1;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayBelowRIfNeeded.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
