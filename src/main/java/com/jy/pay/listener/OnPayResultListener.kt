/*
 * Payment result listener; pre-order and payment failures each pass code and info.
 */
package com.jy.pay.listener

interface OnPayResultListener {

    fun onSyncPaySuc()

    fun onPreFail(code: String, info: String)

    fun onPayFail(code: String, info: String)
}
