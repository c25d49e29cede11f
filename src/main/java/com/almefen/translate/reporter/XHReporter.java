/*
 * Reports the app-start and payment funnel events by name to FunReportSdk, logging each event name
 * first. Each method only picks the event name; none adds parameters.
 */
package com.almefen.translate.reporter;

import androidx.annotation.NonNull;

import com.fun.report.sdk.FunReportSdk;
import com.almefen.translate.utils.LogHelper;

public class XHReporter {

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

    public static void reportPayClick() {
        reportEvent("pay_click");
    }

    public static void reportPayFail() {
        reportEvent("pay_fail");
    }

    /** code: the event code the purchase pages also post when the pay succeeds (4096). */
    public static void reportPaySuccess(int code) {
        // The code goes only into the log; the reported event is the bare "pay_success".
        LogHelper.i("XHReporter", "pay success, code = " + code);
        reportEvent("pay_success");
    }
}
