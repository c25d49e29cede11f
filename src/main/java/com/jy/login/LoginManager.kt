/*
 * Starts a WeChat or Alipay login, picked by a way string, and passes each flow's callbacks
 * through one internal relay to the listener set with setListener. The listener should be set
 * before login so that it receives onLoginStart. mIsLogin blocks a new login until the running
 * flow reports back.
 */
package com.jy.login

import android.app.Activity
import com.jy.login.ali.AliLoginManager
import com.jy.login.listener.SimpleLoginCallback
import com.jy.login.wx.WXLoginManager
import com.jy.pay.log.LogPayHelper

object LoginManager {
    /**
     * Guards against starting a second login while one is running. The Alipay flow clears it in
     * onNetFinish, the WeChat flow with its result; a login that starts no flow doesn't set it.
     */
    private var mIsLogin = false
    private var mListener: SimpleLoginCallback? = null

    fun setListener(listener: SimpleLoginCallback?) {
        mListener = listener
    }


    fun login(act: Activity, loginWay: String, wxAppId: String?) {
        if (mIsLogin) {
            return
        }
        // onLoginStart fires before the way is checked, so an unknown way or a null wxAppId still
        // reports a start, and no later callback follows.
        mLoginCallback.onLoginStart()
        // For example, "login_wx" with a null wxAppId gives false, so a later login call is not
        // blocked by a flow that never began.
        mIsLogin = loginWay == "login_ali" || (loginWay == "login_wx" && wxAppId != null)
        if (loginWay == "login_wx") {
            wxAppId?.let {
                loginWx(act, it)
            }
        } else if (loginWay == "login_ali") {
            loginAli(act)
        }
    }

    private fun loginWx(act: Activity, wxAppId: String) {
        LogPayHelper.e("wx_login", "wx-go-login")
        WXLoginManager.login(act, wxAppId, object : SimpleLoginCallback() {
            override fun onLoginSuc(code: String) {
                LogPayHelper.e("wx_login", "onLoginSuc:" + code)
                // The flag is cleared before forwarding, so a listener can start a new login from
                // inside this callback without being rejected.
                mIsLogin = false
                mLoginCallback.onLoginSuc(code)
            }

            override fun onLoginFail(code: String, info: String) {
                LogPayHelper.e("wx_login", "onLoginFail:" + code)
                mIsLogin = false
                mLoginCallback.onLoginFail(code, info)
            }
        })
    }

    private fun loginAli(act: Activity) {
        LogPayHelper.e("ali_login", "ali-go-login")
        AliLoginManager.login(act, object : SimpleLoginCallback() {
            override fun onLoginSuc(code: String) {
                LogPayHelper.e("ali_login", "onLoginSuc:" + code)
                mLoginCallback.onLoginSuc(code)
            }

            override fun onLoginFail(code: String, info: String) {
                LogPayHelper.e("ali_login", "onLoginFail:" + code)
                mLoginCallback.onLoginFail(code, info)
            }

            override fun onNetFinish() {
                LogPayHelper.e("ali_login", "onNetFinish")
                mIsLogin = false
                mLoginCallback.onNetFinish()
            }
        })
    }


    /**
     * An object's property initialisers run before any of its methods can be called, so login can
     * use this relay even though it is declared later. Each event reads mListener when it fires: a
     * listener replaced mid-login gets the rest of the events, and a null listener drops them.
     */
    private val mLoginCallback = object : SimpleLoginCallback() {

        override fun onLoginStart() {
            mListener?.onLoginStart()
        }

        override fun onNetFinish() {
            mListener?.onNetFinish()
        }

        override fun onLoginFail(code: String, info: String) {
            mListener?.onLoginFail(code, info)
        }

        override fun onLoginSuc(code: String) {
            mListener?.onLoginSuc(code)
        }
    }


}
