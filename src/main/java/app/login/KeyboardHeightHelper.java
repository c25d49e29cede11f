/*
 * Resizes the activity's root content view to the visible window area while the soft keyboard is
 * up. The constructor attaches a KeyboardLayoutListener to the first child of the content frame.
 * Each global layout then calls adjustLayout, which acts only when the visible height has changed
 * since the last pass.
 */
package app.login;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public final class KeyboardHeightHelper {
    public final View contentView;
    public final FrameLayout.LayoutParams contentParams;
    public int lastVisibleHeight;

    public KeyboardHeightHelper(Activity activity) {
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public static void adjustLayout(KeyboardHeightHelper helper, Activity activity) {
        Rect visibleRect = new Rect();
        helper.contentView.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.bottom - visibleRect.top;
        // lastVisibleHeight starts at 0, so the first layout pass always recalculates.
        if (visibleHeight != helper.lastVisibleHeight) {
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : 0;
            int totalHeight = screenHeight + statusBarHeight;
            int navBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int navBarHeight = navBarId > 0 ? activity.getResources().getDimensionPixelSize(navBarId) : 0;
            // The status_bar_height dimension is subtracted here as well. For example, a screen of
            // 2340 and a dimension of 72 give a total of 2412, and a visible height of 1400 gives
            // 2412 - 1400 - 72 = 940.
            int keyboardHeight = totalHeight - visibleHeight - navBarHeight;
            // A difference above a quarter of the total (603 in the example) counts as a keyboard,
            // so the view shrinks to 1472; otherwise it gets the full total.
            if (keyboardHeight > totalHeight / 4) {
                helper.contentParams.height = totalHeight - keyboardHeight;
            } else {
                helper.contentParams.height = totalHeight;
            }
            helper.contentView.requestLayout();
            helper.lastVisibleHeight = visibleHeight;
        }
    }
}
