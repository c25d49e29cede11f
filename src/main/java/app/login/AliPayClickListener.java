/*
 * On click, forwards an AliPay login request tagged "one_key_login" to the callback registered on
 * PhoneLoginHelper; with no callback registered, nothing happens.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class AliPayClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PhoneLoginHelper helper = PhoneLoginHelper.INSTANCE;
        if (helper.getPlCallback() != null) {
            helper.getPlCallback().onLoginAliPayLogin("one_key_login");
        }
    }
}
