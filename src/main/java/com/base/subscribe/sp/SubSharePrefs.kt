/*
 * Local preferences stored under "sub_sp". The shared instance is built lazily by
 * UserInfoSpSupplier on first access.
 */
package com.base.subscribe.sp

import app.sub.UserInfoSpSupplier

/**
 * 订阅页的本地配置（如商品倒计时的起始时间）。
 */
class SubSharePrefs : BaseSharePrefs() {
    override fun getSPName(): String {
        return "sub_sp"
    }

    companion object {
        @JvmField
        val instance = lazy(UserInfoSpSupplier)
    }
}
