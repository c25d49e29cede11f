/*
 * Sends phone-login analytics events through BaseReporter. Each show, success or failure call
 * reports two events: the shared phone_login_* event and one for the SMS ("ems") or one-key path.
 * Success calls add login_way only to the shared event. Failure calls send reason instead of
 * source, and only the SMS-specific failure event also carries sms_failed_type.
 */
package com.almefen.translate.reporter

import android.os.Bundle

object PhoneLoginReportProvider {
    fun emsShow(source: String){
        var bundle = Bundle()
        bundle.putString("source",source)
        reportEvent("phone_login_show",bundle)
        // A fresh Bundle per event keeps each event's keys separate, so a key put only into the
        // shared event, such as login_way, never reaches the path-specific one.
        bundle = Bundle()
        bundle.putString("source",source)
        reportEvent("phone_login_ems_show",bundle)
    }

    fun oneKeyShow(source: String) {
        var bundle = Bundle()
        bundle.putString("source",source)
        reportEvent("phone_login_show",bundle)
        bundle = Bundle()
        bundle.putString("source",source)
        reportEvent("phone_login_one_key_show",bundle)
    }

    fun emsLoginSuccess(source: String) {
        var bundle = Bundle()
        bundle.putString("source",source)
        bundle.putString("login_way","sms")
        reportEvent("phone_login_success",bundle)
        bundle = Bundle()
        bundle.putString("source",source)
        reportEvent("phone_login_ems_success",bundle)
    }

    fun oneKeyLoginSuccess(source: String) {
        var bundle = Bundle()
        bundle.putString("source",source)
        bundle.putString("login_way","one_key")
        reportEvent("phone_login_success",bundle)
        bundle = Bundle()
        bundle.putString("source",source)
        reportEvent("phone_login_one_key_success",bundle)
    }

    /**
     * type goes only into the SMS-specific event, while the shared failure event gets reason
     * alone.
     */
    fun emsLoginFailed(type:String,reason: String) {
        var bundle = Bundle()
        bundle.putString("reason",reason)
        reportEvent("phone_login_failed",bundle)
        bundle = Bundle()
        bundle.putString("sms_failed_type",type)
        bundle.putString("reason",reason)
        reportEvent("phone_login_ems_failed",bundle)
    }

    fun oneKeyLoginFailed(reason: String) {
        var bundle = Bundle()
        bundle.putString("reason",reason)
        reportEvent("phone_login_failed",bundle)
        bundle = Bundle()
        bundle.putString("reason",reason)
        reportEvent("phone_login_one_key_failed",bundle)
    }

    /**
     * Every report in this object goes through here to BaseReporter.
     */
    fun reportEvent(eventName: String, bundle: Bundle) {
        BaseReporter.reportEvent(eventName, bundle)
    }
}
