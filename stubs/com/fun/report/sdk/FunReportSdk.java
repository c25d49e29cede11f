// Stand-in for the Fun report (analytics/attribution) SDK (com.fun.report.sdk.FunReportSdk), which
// is not served: only the members the code calls. Events go to the log; no report server is reached.
package com.fun.report.sdk;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class FunReportSdk {

    public enum PaymentCurrency { CNY }

    private static final FunReportSdk INSTANCE = new FunReportSdk();

    private FunReportConfig config;

    public static FunReportSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application, FunReportConfig config) {
        this.config = config;
    }

    public void onEvent(String event) {
        if (config != null && config.logEnabled) Log.d("XhReport", event);
    }

    public void onPaymentEvent(String event, double amount, PaymentCurrency currency, Map<String, ?> params) {
        if (config != null && config.logEnabled) Log.d("XhReport", event + " " + amount + " " + currency + " " + params);
    }
}
