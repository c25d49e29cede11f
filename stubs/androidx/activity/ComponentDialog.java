package androidx.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for androidx.activity.ComponentDialog (androidx.activity 1.5), which cannot be linked at
 * the API-29 resource level this build uses. The subscription dialogs only construct it with a
 * theme and use it as a plain Dialog.
 */
public class ComponentDialog extends Dialog {
    /**
     * Unlike androidx's ComponentDialog, this one has no lifecycle and no back-pressed dispatcher;
     * it is a plain Dialog.
     */
    public ComponentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
