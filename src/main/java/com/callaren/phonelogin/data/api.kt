/*
 * Retrofit service for the login server. Both calls POST the request bean as the body, pass
 * package, token, platform and type as query parameters, and run as suspend functions returning
 * the parsed reply, which may be null.
 */
package com.callaren.phonelogin.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The login server: type 8 is the SMS code, type 7 the one-key token.
 */
interface api {
    @POST("getVerify")
    suspend fun getVerify(
        @Query("pkg") pkg: String,
        @Query("tk") tk: String,
        @Query("platform") platform: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean?

    @POST("oneKeyLogin")
    suspend fun oneKeyLogin(
        @Query("pkg") pkg: String,
        @Query("tk") tk: String,
        @Query("platform") platform: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean?
}
