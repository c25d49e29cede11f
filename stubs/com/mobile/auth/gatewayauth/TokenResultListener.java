// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served:
// only what the app calls. Results arrive as JSON strings (see model.TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
