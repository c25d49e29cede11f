/*
 * Response envelope with required fields; isSuccessful holds only when ret is 200.
 */
package com.jy.pay.bean

data class TranslatorVipWrapper<T>(
    val result: T,
    val ret: Int,
    val serverTime: Long
) {

    val isSuccessful: Boolean
        get() = ret == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
    }

}
