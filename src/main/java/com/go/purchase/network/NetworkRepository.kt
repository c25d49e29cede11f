/*
 * Runs each API call on the IO scheduler, delivers its result on the Android main thread, and
 * turns it into a ResultCallback outcome. A server code other than 200 is passed on as the error
 * code, and any thrown error becomes 10001. For login and VIP checks, a 200 reply whose payload
 * fails isConfigValid becomes 10002, so callers only ever reach onSuccess with usable data.
 */
package com.go.purchase.network

import com.go.purchase.PurchaseMgr
import com.go.purchase.bean.CheckInfo
import com.go.purchase.bean.UserInfo
import com.go.purchase.response.ApiResponse
import com.go.purchase.response.BindResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

object NetworkRepository {
    /**
     * Builds a fresh map per call holding pkg set to the host applicationId; LinkedHashMap keeps
     * insertion order in the form body.
     */
    fun getDefaultParas(): Map<String, String> {
        val appInfo = PurchaseMgr.mAppInfo
        val paras = LinkedHashMap<String, String>().apply {
            val xhInfo = appInfo.xhInfo
            put("pkg", appInfo.applicationId)
        }
        return paras
    }
    /**
     * The server reply reaches CheckVipObserver on the main thread, so the callback may touch
     * UserManager2 and UI state directly.
     */
    fun checkVipStatus(openId: String, callback: ResultCallback<ApiResponse<CheckInfo>>) {
        ApiClient.client.apiService.checkVip(openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckVipObserver(callback))
    }

    private class CheckVipObserver(private val callback: ResultCallback<ApiResponse<CheckInfo>>) : Observer<ApiResponse<CheckInfo>> {
        override fun onSubscribe(disposable: Disposable) {
            // 无需处理订阅事件
        }

        /**
         * Example: code 500 gives onError(500); code 200 with an invalid CheckInfo gives
         * onError(10002); code 200 with a valid one gives onSuccess.
         */
        override fun onNext(response: ApiResponse<CheckInfo>) {
            if (response.code != 200) {
                callback.onError(response.code)
            } else if (!response.data.isConfigValid) {
                callback.onError(10002)
            } else {
                callback.onSuccess(response)
            }
        }

        /**
         * Timeouts, connection failures and bodies Gson cannot parse all collapse to 10001, so
         * callers cannot tell them apart.
         */
        override fun onError(e: Throwable) {
            callback.onError(10001)
        }

        override fun onComplete() {
            // 无需处理完成事件
        }
    }

    /**
     * Sends both ids to the bind endpoint; the result reaches BindObserver on the main thread.
     */
    fun bindAccount(
        openId: String,
        wxOpenId: String,
        callback: ResultCallback<BindResponse>
    ) {
        ApiClient.client.apiService.bindWeChat(openId,wxOpenId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BindObserver(callback))
    }

    fun loginByCode(code: String, callback: ResultCallback<ApiResponse<UserInfo>>) {
        ApiClient.client.apiService.login(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginObserver(callback))
    }

    private class BindObserver(private val callback: ResultCallback<BindResponse>) : Observer<BindResponse> {
        override fun onSubscribe(disposable: Disposable) {
            // 订阅事件处理
        }

        /**
         * Bind replies are judged by code alone, with no payload check, so any 200 counts as
         * success.
         */
        override fun onNext(result: BindResponse) {
            if (result.code != 200) {
                callback.onError(result.code)
            } else {
                callback.onSuccess(result)
            }
        }

        override fun onError(e: Throwable) {
            callback.onError(10001)
        }

        override fun onComplete() {
            // 请求完成事件处理
        }
    }

    private class LoginObserver(private val callback: ResultCallback<ApiResponse<UserInfo>>) : Observer<ApiResponse<UserInfo>> {
        override fun onSubscribe(disposable: Disposable) {
            // 订阅事件处理
        }

        /**
         * A 200 reply whose UserInfo has an empty openId is rejected with 10002, so LoginManager
         * never stores a blank id.
         */
        override fun onNext(response: ApiResponse<UserInfo>) {
            if (response.code != 200) {
                callback.onError(response.code)
            } else if (!response.data.isConfigValid) {
                callback.onError(10002)
            } else {
                callback.onSuccess(response)
            }
        }

        override fun onError(e: Throwable) {
            callback.onError(10001)
        }

        override fun onComplete() {
        }
    }
}
