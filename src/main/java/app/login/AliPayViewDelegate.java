/*
 * Wires the auth page's custom view. The close icon reports a user close and leaves the login
 * page, and the AliPay row asks the registered callback for AliPay login.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class AliPayViewDelegate extends AbstractPnsViewDelegate {
    public final OneKeyLoginConfigurator host;

    public AliPayViewDelegate(OneKeyLoginConfigurator delegate) {
        this.host = delegate;
    }

    @Override // com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
    public void onViewCreated(View view) {
        findViewById(R.id.ivPlClose).setOnClickListener(new DialogCloseListener(this));
        findViewById(R.id.llPLAliPayLogin).setOnClickListener(new AliPayClickListener());
    }
}
