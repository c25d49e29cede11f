/*
 * Maps a user profile from JSON via Gson and turns raw integer flags and a timestamp into
 * read-only views. The flags are private, so callers read membership only through the Boolean
 * getters.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat

data class User(
    @SerializedName("id")
    var id: String = "",

    @SerializedName("bizId")
    var bizId: String = "",

    @SerializedName("name")
    var name: String = "",

    @SerializedName("nickName")
    var nickName: String = "",

    @SerializedName("avatar")
    var avatar: String = "",

    /**
     * 会员标记，1 表示会员
     */
    @SerializedName("isVip")
    private var vip: Int = 0,

    /**
     * 是否是老用户
     */
    @SerializedName("isOld")
    private var isOld: Int = 0,

    /**
     * 是否是终身会员，1 表示是
     */
    @SerializedName("isForeverVip")
    private var foreverVip: Int = 0,

    /**
     * 会员过期时间（时间戳）
     */
    @SerializedName("vipExpireTime")
    var vipExpireTimeTimestamp: Long = 0L,

    @SerializedName("openId")
    var openId: String? = null,

    @SerializedName("paymentThirdPlatformUserId")
    var paymentThirdPlatformUserId: String? = null,

    /**
     * 1 表示刚完成一笔支付，服务端确认前先这样标记
     */
    @SerializedName("freeOrder")
    var freeOrder: Int = 0,
) {

    /**
     * Recomputed on every read by passing the Long to the shared formatter, which treats it as
     * epoch milliseconds in the default time zone. An unset value of 0 formats as the epoch date.
     */
    val expireTime: String
        get() = format.format(vipExpireTimeTimestamp)

    /**
     * Only exactly 1 yields true; 0, 2 or any other value yields false.
     */
    val isForeverVip: Boolean
        get() = foreverVip == 1

    val isVip: Boolean
        get() = vip == 1

    companion object {
        /**
         * Created once and shared by every User instance; the pattern gives year, month and day
         * joined by slashes.
         */
        private val format: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
    }
}
