/*
 * Abstract base that keeps an activity and a PhoneNumberAuthHelper for its subclasses.
 */
package app.login;

import android.app.Activity;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class ScreenAdapter {
    public final Activity activity;
    public final PhoneNumberAuthHelper authHelper;

    /**
     * A null activity throws at the getApplicationContext call, before authHelper is stored.
     */
    public ScreenAdapter(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    public final void adaptOrientation(int i) {
        DisplayUtils.getScreenHeight(this.activity);
        float density = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        DisplayUtils.getScreenWidth(this.activity);
        float density2 = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        this.activity.getWindowManager().getDefaultDisplay().getRotation();
        if (i == 3) {
            this.activity.getRequestedOrientation();
        }
    }
}
