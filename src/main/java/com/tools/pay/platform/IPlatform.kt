/*
 * Each channel implementation is identified by payChannel. Login reports through a listener,
 * payment through PayCallback.
 */
package com.tools.pay.platform

import com.tools.pay.LoginListener
import com.tools.pay.entity.Sku

/**
 * 一个支付渠道（微信、支付宝…）：商品配置、登录、支付。
 */
interface IPlatform {
    val payChannel: Int

    suspend fun configureSkus(skus: List<Sku>)

    fun login(request: LoginRequest, listener: LoginListener?)

    fun pay(request: PayRequest, callback: PayCallback)
}
