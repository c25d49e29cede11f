package com.almefen.translate.reporter;

import androidx.annotation.NonNull;

import com.fun.report.sdk.FunReportSdk;
import com.almefen.translate.utils.LogHelper;

public class XHReporter {

    /**
     * Every event is logged before being sent to the report SDK, and no parameters are ever
     * attached.
     */
    public static void reportEvent(@NonNull String event) {
        LogHelper.i("XHReporter", "event = " + event);
        FunReportSdk.getInstance().onEvent(event);
    }

    public static void reportAppStart() {
        reportEvent("start");
    }

    public  static void reportPayShow(){
        reportEvent("pay_show");
    }
}
