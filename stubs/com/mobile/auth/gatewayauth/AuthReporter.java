// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served:
// only what the app calls. What PhoneNumberAuthHelper.getReporter() returns.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class AuthReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    void log(String msg) {
        if (loggerEnable) Log.d("PhoneNumberAuthHelper", msg);
    }
}
