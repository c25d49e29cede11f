/*
 * Declares three form-encoded POST endpoints for login, WeChat binding and VIP checks, each
 * returning an RxJava Observable. defaultParas defaults to NetworkRepository.getDefaultParas(),
 * evaluated on every call, so each request carries the pkg field beside its own fields.
 */
package com.go.purchase.network

import com.go.purchase.bean.CheckInfo
import com.go.purchase.bean.UserInfo
import com.go.purchase.response.ApiResponse
import com.go.purchase.response.BindResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {
    /**
     * The leading slash makes Retrofit resolve each path from the host root of baseUrl, dropping
     * any path segments baseUrl has.
     */
    @POST("/user/login")
    @FormUrlEncoded
    fun login(@Field("code") code: String, @FieldMap defaultParas: Map<String, String> =  NetworkRepository.getDefaultParas()
    ): Observable<ApiResponse<UserInfo>>

    @POST("/user/bind")
    @FormUrlEncoded
    fun bindWeChat(
        @Field("openId") openId:String,
        @Field("wxOpenId") wxOpenId:String,
        @FieldMap defaultParas: Map<String, String> =  NetworkRepository.getDefaultParas()
    ): Observable<BindResponse>

    @POST("/user/checkVipStatus")
    @FormUrlEncoded
    fun checkVip(@Field("openId")openId:String,
    @FieldMap defaultParas: Map<String, String> =  NetworkRepository.getDefaultParas()
    ): Observable<ApiResponse<CheckInfo>>
}
