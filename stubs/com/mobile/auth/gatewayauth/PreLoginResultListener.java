// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served:
// only what the app calls.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
