/*
 * Custom-view click handler that closes the privacy page through the host's auth helper; the
 * context argument is ignored.
 */
package app.login;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

public final class PrivacyClickListener implements CustomInterface {
    public final OneKeyLoginConfigurator host;

    public PrivacyClickListener(OneKeyLoginConfigurator delegate) {
        this.host = delegate;
    }

    @Override
    public void onClick(Context context) {
        this.host.authHelper.quitPrivacyPage();
    }
}
