/*
 * Global-layout callback that re-runs KeyboardHeightHelper.adjustLayout for its owner and activity
 * on every layout pass of the observed view tree.
 */
package app.login;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardHeightHelper owner;
    public final Activity activity;

    public KeyboardLayoutListener(KeyboardHeightHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        KeyboardHeightHelper.adjustLayout(owner, activity);
    }
}
