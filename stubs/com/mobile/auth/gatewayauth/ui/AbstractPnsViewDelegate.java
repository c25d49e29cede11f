// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served:
// only what the app calls. The page inflates the registered layout, then hands it to
// onViewCreated; findViewById looks inside that layout.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public final <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    /** Called by the auth page before onViewCreated. */
    public final void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }
}
