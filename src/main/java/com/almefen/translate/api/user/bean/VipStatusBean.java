package com.almefen.translate.api.user.bean;

/**
 * The VIP state from UserApi.checkVipStatus: whether the user is VIP and when it ends (a
 * timestamp in milliseconds, 0 when unknown).
 */
public class VipStatusBean {
    public boolean isVip;
    public long vipFinishAt;

    /**
     * Both values come from UserManager right after checkVipStatus has refreshed it.
     */
    public VipStatusBean(boolean isVip, long vipFinishAt) {
        this.isVip = isVip;
        this.vipFinishAt = vipFinishAt;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public long getVipFinishAt() {
        return vipFinishAt;
    }
}
