/*
 * Sets up the subscription module in one init call. init stores the application, config and
 * listener, then copies three page names into PaySdkManager. After that it starts the view model,
 * the report SDK and the payment SDK, and last asks the listener for OAID and anti-fraud setup.
 * subConfig is read by the later steps, so it is assigned before them. application and subConfig
 * are lateinit, so appContext and isForceLoginPay throw UninitializedPropertyAccessException if
 * used before init.
 */
package com.base.subscribe

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import app.sub.AppContextHolder
import app.sub.Logger2
import app.sub.ViewModelHolder
import com.`fun`.report.sdk.FunReportCallback
import com.`fun`.report.sdk.FunReportConfig
import com.`fun`.report.sdk.FunReportSdk
import com.`fun`.report.sdk.PrivacyProvider
import com.tools.pay.Env
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.Production
import com.tools.pay.SandBox
import org.json.JSONObject

@Keep
object SubInitManager {
    internal lateinit var application: Application
    /**
     * The report callback reads this field when it fires, so it uses whichever listener init
     * stored most recently.
     */
    var initListener: InitListener? = null
    internal lateinit var subConfig: SubConfig
    var privacyProvider: PrivacyProvider? = null
    /**
     * Mirrors config.isDebug after each init call.
     */
    var isDeBug: Boolean = false
    private var TAG = "SubInitManager"
    internal val appContext: Context
        get() {
            return application.applicationContext
        }

    /**
     * Calling this again reassigns every field and runs every SDK setup step again.
     */
    fun init(
        app: Application,
        config: SubConfig,
        initListener: InitListener,
        privacyProvider: PrivacyProvider? = null,
    ) {
        this.application = app
        this.subConfig = config
        this.privacyProvider = privacyProvider
        // Only the multi-plan, exit-dialog and discount names are copied; the other two keep their
        // defaults.
        PaySdkManager.PAGE_MULTIPLE = config.pageParam.multiPage;
        PaySdkManager.PAGE_EXIT_DIALOG = config.pageParam.exitDialog;
        PaySdkManager.PAGE_DISCOUNT = config.pageParam.disCount;
        isDeBug = config.isDebug
        if (config.isDebug) {
            Logger2.log(TAG, "配置项参数 config->$config")
        }
        AppContextHolder.appContext = application
        this.initListener = initListener;
        ViewModelHolder.getViewModel().init()
        initFunReport(subConfig.isDebug, subConfig.versionCode)
        initPaySdk(subConfig.isDebug)
        initListener.initOaId();
        // initAntiFraud can run a second time later, from onPaidUserIdentified.
        initListener.initAntiFraud()
    }


    private fun initFunReport(isDebug: Boolean, versionCode: Int) {
        val baseTk = subConfig.baseTk
        // This runs whether or not debug is on, so the token is always passed to Logger2.
        Logger2.log(TAG, "token = {$baseTk}")
        val config = FunReportConfig.Builder()
            .setToken(baseTk)
            .setLogEnabled(isDebug)
            .setIbuEnabled(true)
            .setReportCallback(object : FunReportCallback {
                // The safe call skips anti-fraud setup if the listener is null.
                override fun onPaidUserIdentified() {
                    initListener?.initAntiFraud()
                }

                override fun handleAppStatus(status: JSONObject): Boolean {
                    // Always returns false, whatever the status.
                    return false
                }

                override fun onExtraConfigLoad(extraConfig: String?) {
                }
            })
        // The privacy provider is attached only when one was passed to init.
        privacyProvider?.let {
            config.setPrivacyProvider(it)
        }

        FunReportSdk.getInstance().init(application, config.build())
    }


    private fun initPaySdk(isDebug: Boolean) {
        // Debug builds use SandBox; every other build uses Production.
        val env: Env = if (isDebug) SandBox else Production
        PaySdk.init(application, PayConfig(isDebug, env, false, pushConfig = subConfig.pushConfig))
    }

    /**
     * This throws if called before init, because subConfig is lateinit.
     */
    fun isForceLoginPay(): Boolean {
        return subConfig.isForceLoginPay
    }

}
