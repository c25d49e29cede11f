/*
 * Reports a payment's outcome; failure carries a pair of strings.
 */
package com.jy.pay.callback

interface IPayCallback {
    fun success()
    fun failed(failInfo: Pair<String, String>)
}
