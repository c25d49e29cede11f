/*
 * Binds the close icon in the auth page's custom view to a listener that reports the user close
 * and then quits the login page.
 */
package app.login;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class CloseViewDelegate extends AbstractPnsViewDelegate {
    public final OneKeyLoginConfigurator host;

    public CloseViewDelegate(OneKeyLoginConfigurator delegate) {
        this.host = delegate;
    }

    @Override // com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
    public void onViewCreated(View view) {
        findViewById(R.id.ivPlClose).setOnClickListener(new LoginCloseListener(this));
    }
}
