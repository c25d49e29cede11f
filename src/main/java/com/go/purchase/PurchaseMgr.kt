/*
 * Process-wide entry point for purchases: relays WeChat pay, auth and intent callbacks to
 * LoginManager and holds the app info and Application that callers assign.
 */
package com.go.purchase

import android.app.Application
import android.content.Intent
import com.go.purchase.login.PurchaseInitializer
import com.go.purchase.login.api.LoginManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kotlin.jvm.JvmStatic

object PurchaseMgr {

    @JvmStatic
    fun wxHandlePayResp(payResp: PayResp) {
        LoginManager.instance.onPayResp(payResp)
    }

    @JvmStatic
    fun wxHandleAuthResp(authResp: SendAuth.Resp) {
        LoginManager.instance.onAuthResp(authResp)
    }

    @JvmStatic
    fun wxHandleIntent(intent: Intent?, handler: IWXAPIEventHandler?) {
        LoginManager.instance.handleIntent(intent, handler)
    }

    lateinit var mAppInfo: AppInfo

    lateinit var app: Application

    /**
     * Object initializers run once, on first access to PurchaseMgr, so this happens before any
     * member is used.
     */
    init {
        // instance is created only for its construction side effects
        PurchaseInitializer()
    }

    /**
     * Each provider runs once on first read, so mAppInfo must be set before then, and later
     * changes to it are not seen.
     */
    private val reporterLazy: Lazy<IReporter> = lazy(ReporterProvider)
    private val isDebugLazy: Lazy<Boolean> = lazy(IsDebugProvider)

    val reporter: IReporter
        get() = reporterLazy.value


    val isDebug: Boolean
        get() = isDebugLazy.value


}
