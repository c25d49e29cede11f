/*
 * Mutable user and membership record with public fields. Each field starts as an empty string,
 * false or 0 rather than null, so a freshly built object reads as a non-VIP user with no expiry
 * set.
 */
package com.base.subscribe.bean;

public class UserInfo {
    public String id = "";
    public String bizId = "";
    public String avatar = "";
    public String name = "";
    public String nickName = "";
    public boolean isVip = false;
    public boolean isForeverVip = false;  //是否终身会员
    public String paymentThirdPlatformUserId = ""; //第三方支付平台用户ID
    public long vipExpireTimeTimestamp = 0; //过期时间
    public boolean isRenewal = false;

    /**
     * Lists every field, quoting the string values, for logging.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", bizId='" + bizId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isVip=" + isVip +
                ", isForeverVip=" + isForeverVip +
                ", paymentThirdPlatformUserId='" + paymentThirdPlatformUserId + '\'' +
                ", vipExpireTimeTimestamp=" + vipExpireTimeTimestamp +
                ", isRenewal=" + isRenewal +
                '}';
    }
}
