/*
 * Holds display and countdown settings for one Sku, with non-null string defaults and -1 for
 * interval and discount period. The interval drives the state checks: -1 means no timer, a
 * positive value means a countdown, and other values such as 0 or -2 make isShowEnable false.
 * ProductEntity reads discountPricePeriod to pick the unit for per-period price text.
 */
package com.base.subscribe.bean;

import android.text.TextUtils;

import com.base.subscribe.PaySdkManager;

/**
 * 商品Sku扩展类
 */
public class SkuExternal {

    private String btnTag = "";
    private String btnText = "";
    /**
     * Defaults to -1, so a freshly built object counts as a non-timer Sku that is still shown.
     */
    private int interval = -1;
    /**
     * 商品上方脚本
     */
    private String skuTopScript = "";
    private int numberOfRights = 0;
    /**
     * 是否替换主副描述
     */
    private int isReplaceDes = 0;
    /**
     * 打折价格扩展,固定周期1是月，2是周，3是日
     */
    private int discountPricePeriod = -1;
    /**
     * 主要描述
     */
    private String primaryDes = "";
    /**
     * 次要描述
     */
    private String secondaryDes = "";

    public String getBtnTag() {
        return btnTag;
    }

    public String getBtnText() {
        return btnText;
    }

    /**
     * -1: 非倒计时商品
     * >0: 需要倒计时
     * 其余: 不显示
     */
    public int getInterval() {
        return interval;
    }

    public String getSkuTopScript() {
        return skuTopScript;
    }

    public int getNumberOfRights() {
        return numberOfRights;
    }

    public String getPrimaryDes() {
        return primaryDes;
    }

    public String getSecondaryDes() {
        return secondaryDes;
    }

    public int getDiscountPricePeriod() {
        return discountPricePeriod;
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or any other value reads as false.
     */
    public boolean isReplaceDes() {
        return isReplaceDes == 1;
    }

    public int getIsReplaceDes() {
        return isReplaceDes;
    }

    public void setBtnTag(String btnTag) {
        this.btnTag = btnTag;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setSkuTopScript(String skuTopScript) {
        this.skuTopScript = skuTopScript;
    }

    public void setNumberOfRights(int numberOfRights) {
        this.numberOfRights = numberOfRights;
    }

    public void setPrimaryDes(String primaryDes) {
        this.primaryDes = primaryDes;
    }

    public void setSecondaryDes(String secondaryDes) {
        this.secondaryDes = secondaryDes;
    }

    public void setIsReplaceDes(int isReplaceDes) {
        this.isReplaceDes = isReplaceDes;
    }

    public void setDiscountPricePeriod(int discountPricePeriod) {
        this.discountPricePeriod = discountPricePeriod;
    }

    public boolean isCanCountdown() {
        return interval > 0;
    }

    public boolean isNotTimerSku() {
        return interval == -1;
    }

    /**
     * TextUtils.equals tolerates null codes. The result is true only on the single page code from
     * PaySdkManager and with a positive interval.
     */
    public boolean isEnableSingleSku(String saleSeriesCode) {
        return TextUtils.equals(saleSeriesCode, PaySdkManager.getPAGE_SINGLE()) && interval > 0;
    }

    /**
     * Example: an interval of 0 or -5 returns false, while -1 or 60 returns true.
     */
    public boolean isShowEnable() {
        return interval == -1 || interval > 0;
    }

    @Override
    public String toString() {
        // isReplaceDes is not included in this text.
        return "SkuExternal{" +
                "btnTag='" + btnTag + '\'' +
                ", btnText='" + btnText + '\'' +
                ", interval=" + interval +
                ", skuTopScript='" + skuTopScript + '\'' +
                ", numberOfRights=" + numberOfRights +
                ", discountPricePeriod=" + discountPricePeriod +
                ", primaryDes=" + primaryDes +
                ", secondaryDes=" + secondaryDes +
                '}';
    }
}
