/*
 * Starts a phone-number login through PhoneLoginHelper and turns its callbacks into analytics
 * reports, log lines, toasts and navigation. oneLogin registers a new PlCallback capturing the
 * activity, source and success lambda before starting the flow, so events reach it. Most callbacks
 * branch on the type string: "one_key_login" is reported as one-key login, any other type as
 * SMS-code login. Choosing Alipay launches AliLoginActivity from the same activity.
 */
package com.almefen.translate.manager

import android.app.Activity
import android.widget.Toast
import com.almefen.translate.business.login.AliLoginActivity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.PlCallback
import com.almefen.translate.R
import com.almefen.translate.reporter.PhoneLoginReportProvider
import com.almefen.translate.utils.LogHelper

object OneLoginManager {
    fun oneLogin(activity: Activity, source: String, fullScreen: Boolean, onLoginSuccess: (() -> Unit)?) {
        PhoneLoginHelper.setLoginCallBack(object : PlCallback {
            override fun onLoginSuccess(type: String) {
                // The optional success lambda runs before the report; a null lambda only skips
                // that step.
                onLoginSuccess?.invoke()
                if (type == "one_key_login") PhoneLoginReportProvider.oneKeyLoginSuccess(source) else PhoneLoginReportProvider.emsLoginSuccess(source)
            }

            override fun onOneKeyLoginPageShow() {
                PhoneLoginReportProvider.oneKeyShow(source)
            }

            override fun onOneKeyLoginPageFail(aliCode: String, aliMsg: String) {
                LogHelper.w("OneLoginManager", "onOneKeyLoginPageFail() $aliCode , $aliMsg")
                PhoneLoginReportProvider.oneKeyLoginFailed(aliCode)
            }

            override fun onGetMsgAuthCodeSuc() {
                LogHelper.w("OneLoginManager", "onGetMsgAuthCodeSuc()")
            }

            override fun onGetMsgAuthCodeFail(code: String, reason: String, msg: String) {
                LogHelper.w("OneLoginManager", "onGetMsgAuthCodeFail() $code , $reason, $msg")
                PhoneLoginReportProvider.emsLoginFailed("send_sms_failed", reason)
            }

            override fun onLoginAliPayLogin(type: String) {
                LogHelper.w("OneLoginManager", "onLoginAliPayLogin() $type")
                AliLoginActivity.launch(activity)
            }

            override fun onInputPhoneShow(type: String) {
                LogHelper.w("OneLoginManager", "onInputPhoneShow()")
                PhoneLoginReportProvider.emsShow(source)
            }

            override fun onInputMsgAuthCodeShow() {
                LogHelper.w("OneLoginManager", "onInputMsgAuthCodeShow()")
            }

            // Closing either page is reported as a failure with reason "user_cancel", under the
            // one-key or SMS channel depending on type.
            override fun onUserClose(type: String) {
                LogHelper.w("OneLoginManager", "onUserClose() $type")
                if (type == "one_key_login") {
                    PhoneLoginReportProvider.oneKeyLoginFailed("user_cancel")
                } else {
                    PhoneLoginReportProvider.emsLoginFailed("send_sms_failed", "user_cancel")
                }
            }

            override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
                LogHelper.w("OneLoginManager", "onLoginFail => $code , $reason, $msg")
                // One-key failures toast the bind-fail text, while the SMS branch below uses the
                // login-fail text.
                if (type == "one_key_login") Toast.makeText(activity, R.string.str_bind_fail, Toast.LENGTH_SHORT).show()
                if (type == "one_key_login") {
                    PhoneLoginReportProvider.oneKeyLoginFailed(reason)
                } else {
                    // SMS failures show a toast unless the reason is "H3017"; the auth_sms_failed
                    // report is sent in every case.
                    if (reason != "H3017") Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show()
                    PhoneLoginReportProvider.emsLoginFailed("auth_sms_failed", reason)
                }
            }
        })
        // The second argument is 15 when fullScreen is true and 14 otherwise, and the flag itself
        // is passed as well.
        PhoneLoginHelper.startOneKeyLogin(activity, if (fullScreen) 15 else 14, fullScreen)
    }
}
