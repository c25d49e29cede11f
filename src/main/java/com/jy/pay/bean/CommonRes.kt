/*
 * Generic response envelope; isSuccessful holds only when ret equals 200.
 */
package com.jy.pay.bean

data class CommonRes<T>(
    val result: T? = null,
    val ret: Int = 0,
    val serverTime: Long = 0L
) {

    val isSuccessful: Boolean
        get() = ret == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
    }
}
