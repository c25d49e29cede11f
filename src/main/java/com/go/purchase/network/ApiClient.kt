/*
 * Builds one process-wide Retrofit instance, created lazily on first access to ApiClient.client,
 * with 30-second connect, read and write timeouts, Gson conversion and an RxJava3 call adapter.
 * When mAppInfo.isDebug is set, full request and response bodies are logged through ApiLogger.
 */
package com.go.purchase.network

import com.go.purchase.PurchaseMgr
import com.go.purchase.util.Logger2
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient private constructor() {
    lateinit var retrofit: Retrofit

    /**
     * Calls retrofit.create on every read, so each access returns a new proxy that shares the same
     * OkHttp client and base URL.
     */
    val apiService: ApiService
        get() = retrofit.create(ApiService::class.java)

    companion object {
        val client: ApiClient
            get() = SingletonHolder.holder.value

        // 使用延迟初始化的单例模式
        private object SingletonHolder {
            /**
             * Kotlin's lazy is synchronized by default, so concurrent first calls still construct
             * only one ApiClient.
             */
            val holder = lazy { ApiClient() }
        }
    }

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        //增加日志
        if (PurchaseMgr.mAppInfo.isDebug) {
            val logging = HttpLoggingInterceptor(ApiLogger)
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(logging)
        }
        retrofit = Retrofit.Builder()
            .baseUrl(PurchaseMgr.mAppInfo.baseUrl)
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    /**
     * Gates each message on PurchaseMgr.isDebug() as well, separately from the mAppInfo.isDebug
     * check that installed the interceptor.
     */
    object ApiLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            if (PurchaseMgr.isDebug()) {
                Logger2.log("ApiEngine", "HttpLog = $message")
            }
        }

    }
}
