/*
 * Holds payment order fields mapped by Gson and copies each one into a new SDK PayReq in toPayReq;
 * every field defaults to an empty string.
 */
package com.jy.pay.bean

import com.google.gson.annotations.SerializedName
import com.tencent.mm.opensdk.modelpay.PayReq

class WXPayInfoImpl {
    var appid = ""
    var noncestr = ""
    var prepayid = ""
    var sign = ""
    var timestamp = ""
    /**
     * The JSON key "package" is mapped to pkg because package is a reserved word in Kotlin.
     */
    @SerializedName("package")
    var pkg = ""
    var partnerid = ""

    fun toPayReq(): PayReq {
        val payReq = PayReq()
        payReq.appId = appid
        payReq.prepayId = prepayid
        payReq.partnerId = partnerid
        payReq.timeStamp = timestamp
        payReq.packageValue = pkg
        payReq.nonceStr = noncestr
        payReq.sign = sign
        return payReq
    }
}
