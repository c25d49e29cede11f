// Stand-in for the Fun report SDK's callback type (com.fun.report.sdk.FunReportCallback): the three
// methods SubInitManager implements.
package com.fun.report.sdk;

import org.json.JSONObject;

public interface FunReportCallback {
    void onPaidUserIdentified();

    boolean handleAppStatus(JSONObject status);

    void onExtraConfigLoad(String extraConfig);
}
