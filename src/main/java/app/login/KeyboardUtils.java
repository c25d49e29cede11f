package app.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Tracks how much of a window the soft keyboard covers and reports changes. addKeyboardListener
 * takes a starting height, then on each global layout of the content frame recomputes it with
 * getInvisibleHeight. It calls the listener only when the height differs. The layout listener is
 * stored under tag -8 so that removeKeyboardListener can find and detach it.
 */
public abstract class KeyboardUtils {
    /**
     * Baseline covered height with no keyboard, shared by all windows; getInvisibleHeight
     * subtracts it from later readings.
     */
    public static int lastInvisibleHeight;

    public static void addKeyboardListener(final Window window, final HeightChangeListener heightChangeListener) {
        if (window == null) {
            return;
        }
        // Flag bit 512 is cleared before measuring, and removeKeyboardListener clears it too.
        if ((window.getAttributes().flags & 512) != 0) {
            window.clearFlags(512);
        }
        FrameLayout frameLayout = (FrameLayout) window.findViewById(android.R.id.content);
        // A one-element array lets the lambda update the last reported height, because captured
        // locals must be effectively final.
        final int[] heightHolder = new int[1];
        heightHolder[0] = getInvisibleHeight(window);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
            int invisibleHeight = getInvisibleHeight(window);
            if (heightHolder[0] != invisibleHeight) {
                heightChangeListener.onHeightChanged(invisibleHeight);
                heightHolder[0] = invisibleHeight;
            }
        };
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        frameLayout.setTag(-8, onGlobalLayoutListener);
    }

    public static int getInvisibleHeight(Window window) {
        if (window == null) {
            return 0;
        }
        int abs = 0;
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        Log.d("ZooKeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
        // Gap between the decor view's bottom and the visible frame's bottom, taken as an absolute
        // value so its sign does not matter.
        int abs2 = Math.abs(decorView.getBottom() - rect.bottom);
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(decorView);
        if (rootWindowInsets != null) {
            Insets insetsIgnoringVisibility = rootWindowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars());
            abs = Math.abs(insetsIgnoringVisibility.bottom - insetsIgnoringVisibility.top);
        }
        Context context = decorView.getContext();
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int i = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        // A gap no larger than the navigation bar insets plus the status bar height counts as no
        // keyboard. For example, with 126 + 72 = 198, a gap of 126 stores 126 as the baseline and
        // returns 0. A later gap of 900 then returns 900 - 126 = 774.
        if (abs2 <= abs + i) {
            lastInvisibleHeight = abs2;
            return 0;
        }
        return abs2 - lastInvisibleHeight;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null || inputMethodManager == null) {
            return;
        }
        // Flag value 2 is passed as-is; nothing happens without a focused view or the input method
        // service.
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
    }

    public static void removeKeyboardListener(Window window) {
        if (window == null) {
            return;
        }
        if ((window.getAttributes().flags & 512) != 0) {
            window.clearFlags(512);
        }
        FrameLayout frameLayout = (FrameLayout) window.findViewById(android.R.id.content);
        // The tag is left in place after the listener is removed.
        Object tag = frameLayout.getTag(-8);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
        }
    }
}
