/*
 * Handles the system back press on the phone input screen: logs it, tells the registered login
 * callback that the user closed "sms_login", then finishes the host activity.
 */
package app.login;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.data.PlCallback;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

/**
 * 系统按钮后退
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final PlPhoneInputFrag fragment;

    public BackPressCallback(final PlPhoneInputFrag fragment) {
        // Passing true enables the callback at once, so back presses reach handleOnBackPressed as
        // soon as it is registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        PhoneLoginLog.logError("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        PlCallback callback = PhoneLoginHelper.INSTANCE.getPlCallback();
        // The login callback is optional, and the activity finishes whether or not one is
        // registered.
        if (callback != null) {
            callback.onUserClose("sms_login");
        }
        final FragmentActivity activity = this.fragment.requireActivity();
        activity.finish();
    }
}
