/*
 * Sets up and drives phone-number login. init stores the application and parameter objects and
 * builds an OkHttp client with 30-second timeouts plus header and logging interceptors. It builds
 * the Retrofit instance only once, and creates the number-auth SDK helper with the key and an
 * environment check, placing helper and listener on OneKeyLoginManager. The setters record
 * callbacks, layouts and SMS styles for later use. startOneKeyLogin needs init to have run: it
 * builds a configurator for the requested type, registers a token listener, requests a login token
 * and shows a loading dialog, while closeLoginPage quits the page and notifies the page listeners.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.KeyParams
import com.callaren.phonelogin.data.LoadingDialogCallBack
import com.callaren.phonelogin.data.OneKeyLoginUIParam
import com.callaren.phonelogin.data.PhoneLoginParams
import com.callaren.phonelogin.data.PlCallback
import com.callaren.phonelogin.data.PlPageListener
import com.callaren.phonelogin.data.ProtocolParams
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

import app.login.EnvCheckTokenListener
import app.login.HeaderInterceptor
import com.base.subscribe.dialog.LoadDialog as LoadingDialog
import app.login.LogInterceptor
import app.login.OneKeyLoginConfigurator
import app.login.OneKeyTokenListener
import app.login.PhoneLoginLog
import app.login.ScreenAdapter
import app.login.SharedLists
import app.login.WrappingInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * <p>类说明</p>
 * 手机号登录管理类<br></br>
 */
object PhoneLoginHelper : Bean {
    const val TAG = "PhoneLoginHelper"
    /**
     * This and the other lateinit fields are assigned in init; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var application: Application
    /**
     * Replaced on every init, but a client is built from it only while mRetrofit is still null, so
     * later calls do not change the Retrofit client.
     */
    private var okHttpBuilder: OkHttpClient.Builder? = null
    internal var mRetrofit: Retrofit? = null
    internal var mLoadDialogCallback: LoadingDialogCallBack? = null
    internal var mPlCallback: PlCallback? = null
    internal var mPhoneStyleRes = R.style.phonePageStyle
    internal var mConfirmDialogStyleRes = R.style.PnDialogStyle
    internal var mVerifyStyleRes = R.style.VerifyPageStyle
    internal var isLogPrint: Boolean = false
    internal lateinit var params: PhoneLoginParams
    internal lateinit var mKeyParams: KeyParams
    internal lateinit var mProtocolParams: ProtocolParams

    /**
     * Each call overwrites the stored parameters and makes a fresh EnvCheckTokenListener, while
     * the Retrofit instance from the first call stays.
     */
    fun init(
        app: Application,
        params: PhoneLoginParams,
        isDebug: Boolean,
        keyParams: KeyParams,
        protocolParams: ProtocolParams
    ) {
        this.application = app
        this.params = params
        this.isLogPrint = isDebug
        this.mKeyParams = keyParams
        this.mProtocolParams = protocolParams

        val okHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // OkHttp runs application interceptors in the order added, so a request passes
        // HeaderInterceptor before the wrapped LogInterceptor sees it.
        okHttpBuilder.addInterceptor(HeaderInterceptor())
        PhoneLoginLog.logDebug(TAG,"addNetworkInterceptor")
        okHttpBuilder.addInterceptor(WrappingInterceptor(LogInterceptor()))

        this.okHttpBuilder = okHttpBuilder

        if (this.mRetrofit == null) {
            val retrofitBuilder = Retrofit.Builder()

            // useDebugBaseUrl selects the test host; this choice is also fixed by the first init
            // call. The setting host.login points both at another server.
            retrofitBuilder.baseUrl(
                System.getProperty("host.login", if (mKeyParams.useDebugBaseUrl) "https://test-api.example/" else "https://api.example/")
            )

            retrofitBuilder.client(this.okHttpBuilder!!.build())
            retrofitBuilder.addConverterFactory(
                GsonConverterFactory.create(
                    Gson().newBuilder()
                        .create()
                )
            )
            this.mRetrofit = retrofitBuilder.build()
        }

        val key: String? = mKeyParams.key
        OneKeyLoginManager.authListener = EnvCheckTokenListener()
        OneKeyLoginManager.authHelper = PhoneNumberAuthHelper.getInstance(
            app,
            OneKeyLoginManager.authListener
        )
        // reporter is reached by a safe call, so a null reporter only skips the logging switch.
        OneKeyLoginManager.authHelper?.reporter?.setLoggerEnable(isLogPrint)
        // 设置SDK密钥，用于鉴权
        OneKeyLoginManager.authHelper?.setAuthSDKInfo(key)
        // 运营商环境预检
        OneKeyLoginManager.authHelper?.checkEnvAvailable(2)
    }

    fun closeLoginPage() {
        //关闭当前登录页面
        val authController = OneKeyLoginManager.authController
        // The local copy allows the smart cast. The page is quit only when the stored configurator
        // is a ScreenAdapter with a helper, but the listeners in SharedLists.items are called in
        // either case.
        if (authController is ScreenAdapter && authController.authHelper != null) {
            authController.authHelper?.quitLoginPage()
        }

        for (listener: PlPageListener in SharedLists.items) {
            listener.onListener()
        }

    }

    fun getPlCallback(): PlCallback? {
        return mPlCallback
    }

    fun setLoginCallBack(callback: PlCallback) {
        this.mPlCallback = callback
    }

    fun setOwnLoadingDialog(callback: LoadingDialogCallBack) {
        this.mLoadDialogCallback = callback
    }

    /**
     * 设置UI布局文件
     * @param pnStyleRes 一键登录主风格，为一键登录页面应用的主题样式，必须
     * @param pnLayoutRes 一键登录主页面布局文件id
     * @param confirmDialogLayoutRes 二次确认弹框布局文件id
     * */
    fun setOneKeyUiLayout(
        @StyleRes pnStyleRes: Int,
        @LayoutRes pnLayoutRes: Int,
        @LayoutRes confirmDialogLayoutRes: Int,
    ) {
        // Replaces all three values at once; applyThemeAttributes reads the style from this object
        // and does nothing while it still holds the initial -1 values.
        OneKeyLoginManager.uiParam =
            OneKeyLoginUIParam(pnStyleRes, pnLayoutRes, confirmDialogLayoutRes)
    }

    /**
     * 设置短信登录样式
     * @param phoneStyleRes 短信登录主界面的样式，可选，如果用户未设置，将使用短信登录提供的默认样式
     * @param confirmDialogStyleRes 短信登录主界面二次确认弹框样式，可选，如果用户未设置，将使用短信登录提供的默认样式
     * @param verifyStyleRes 短信登录验证页面样式，可选，用户未设置将使用短信登录提供的默认样式
     * */
    @JvmOverloads
    fun setSmsUiStyle(
        phoneStyleRes: Int = R.style.phonePageStyle,
        confirmDialogStyleRes: Int = R.style.PnDialogStyle,
        verifyStyleRes: Int = R.style.VerifyPageStyle
    ) {
        // Calling with fewer arguments, including through the @JvmOverloads overloads, resets the
        // omitted styles to their defaults rather than keeping earlier values.
        this.mPhoneStyleRes = phoneStyleRes
        this.mConfirmDialogStyleRes = confirmDialogStyleRes
        this.mVerifyStyleRes = verifyStyleRes
    }

    /**
     * 开启一键登录
     * @param activity 当前页面的activity，必须
     * @param type 一键登录类型，14或15，必须
     * @param protocolChecked 用户协议是否选中，默认false，未选中<br></br>
     */
    fun startOneKeyLogin(activity: Activity, type: Int, protocolChecked: Boolean = false) {
        OneKeyLoginManager.protocolChecked = protocolChecked
        // Set by init, which must have run.
        val authHelper: PhoneNumberAuthHelper = OneKeyLoginManager.authHelper!!
        // Only 14 and 15 yield a configurator; any other type stores null in authController, and
        // then the !! below throws NullPointerException.
        val configurator: OneKeyLoginConfigurator? = when (type) {
            14 -> {
                OneKeyLoginConfigurator(
                    14,
                    activity,
                    authHelper
                )
            }
            15 -> {
                OneKeyLoginConfigurator(15, activity, authHelper)
            }
            else -> {
                null
            }
        }

        // authController is assigned before configureAuthUi runs, so closeLoginPage reaches the
        // new configurator even if configuration throws.
        OneKeyLoginManager.authController = configurator
        configurator!!.configureAuthUi()

        val tokenListener = OneKeyTokenListener(activity)

        // Registered before the token request so the result of getLoginToken reaches a listener
        // tied to this activity.
        OneKeyLoginManager.authHelper?.setAuthListener(tokenListener)

        //是否在登录中
        OneKeyLoginManager.loginInProgress = false
        PhoneLoginLog.logDebug(TAG,"mPhoneNumberAuthHelper getLoginToken")
        // 5000 is the timeout handed to the SDK, in milliseconds; the loading dialog below is
        // shown after the request is issued.
        OneKeyLoginManager.authHelper?.getLoginToken(activity, 5000)
        PhoneLoginLog.logDebug(TAG,"showLoadingDialog")
        // A custom loading callback takes precedence; otherwise one shared LoadingDialog is
        // created on first use and shown again on later calls.
        if (mLoadDialogCallback != null) {
            this.mLoadDialogCallback?.showLoadDialog(activity)
        } else {
            if (OneKeyLoginManager.loadingDialog == null) {
                OneKeyLoginManager.loadingDialog = LoadingDialog(activity)
            }
            OneKeyLoginManager.loadingDialog?.show()
        }
    }

}
