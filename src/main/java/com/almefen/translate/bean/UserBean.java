package com.almefen.translate.bean;

/**
 * The logged-in user as the app's screens keep it (UserInfoSp, as JSON): id, name, VIP state and
 * the VIP end time in milliseconds.
 */
public class UserBean {
    /**
     * Empty strings, not null, so a bean never filled still has text fields.
     */
    public String openId = "";
    public String nickName = "";
    public boolean isVip;
    public long vipFinishAt;
}
