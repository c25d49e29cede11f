/*
 * Handles the close icon for AliPayViewDelegate. It tells the registered callback, if one is set,
 * that the user closed "one_key_login", then quits the login page through the delegate's host.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class DialogCloseListener implements View.OnClickListener {
    public final AliPayViewDelegate delegate;

    public DialogCloseListener(AliPayViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PhoneLoginHelper helper = PhoneLoginHelper.INSTANCE;
        if (helper.getPlCallback() != null) {
            helper.getPlCallback().onUserClose("one_key_login");
        }
        delegate.host.authHelper.quitLoginPage();
    }
}
