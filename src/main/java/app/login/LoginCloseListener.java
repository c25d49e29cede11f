/*
 * Handles the close icon for CloseViewDelegate. It reports a "one_key_login" user close to the
 * registered callback, when there is one, then quits the login page through the delegate's host.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class LoginCloseListener implements View.OnClickListener {
    public final CloseViewDelegate delegate;

    public LoginCloseListener(CloseViewDelegate delegate) {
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
