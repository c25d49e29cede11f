/*
 * Holds a WeChat user's profile and VIP state as parsed by Gson from server replies; isConfigValid
 * treats a record as usable only when its openId is non-empty.
 */
package com.go.purchase.bean

import com.google.gson.annotations.SerializedName

class UserInfo(
    @SerializedName("nickname")  val nickname: String,  //用户微信昵称
    @SerializedName("openId")    val openId: String,    //用户微信openId
    @SerializedName("headimgUrl") val headImgUrl: String, // 用户微信头像
    @SerializedName("isVip")      val isVip: Boolean,  //用户是否是vip
    @SerializedName("vipFinishAt")val vipFinishAt: Long
) {
    val isConfigValid: Boolean
        get() = openId.isNotEmpty()
    override fun toString(): String {
        return "[nickname:$nickname \nopenId:$openId \nheadImgUrl$headImgUrl\nisVip:$isVip \nvipFinishAt:$vipFinishAt]"
    }
}
