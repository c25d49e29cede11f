/*
 * Wraps a payment Sku with optional SkuExternal display settings and a map of alternative Skus
 * keyed by payment way, and formats price and renewal text from app string resources. putPaySku
 * fills the map and createRealPayProductEntity copies the entity with the Sku registered for a
 * chosen way. Prices come from sku.getShowPrice() divided by 100. The countdown check asks
 * PaySdkManager for a timer tag, then asks ProductDownTimeManager whether that timer has ended for
 * the external interval.
 */
package com.base.subscribe.bean;

import androidx.annotation.Nullable;

import app.sub.AppContextHolder;

import com.base.subscribe.PaySdkManager;
import com.base.subscribe.R;
import com.base.subscribe.manager.ProductDownTimeManager;
import com.tools.pay.entity.Sku;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 商品专属实体，商品在底层是Sku，扩展在产品侧一一对应
 */
public class ProductEntity {
    /**
     * Compared against sku.getCustomBusinessType() in getRenewalPeriod.
     */
    public static final int SKU_SUB_YEAR = 0;
    public static final int SKU_SUB_QUARTER = 1;
    public static final int SKU_SUB_MONTH = 2;
    public static final int SKU_SUB_DAY = 3;
    public static final int SKU_SUB_FOREVER = 4;
    public static final int SKU_SUB_WEEK = 5;
    /**
     * Used both as keys of mPayTypeSku and as values compared with sku.getPayChannel().
     */
    public static final int PAY_WAY_WX = 0;
    public static final int PAY_WAY_ZFB = 1;

    public Sku sku;
    @Nullable
    public SkuExternal external = null;
    public boolean isDefaultSelected;

    /**
     * Keyed by payment way; putPaySku keeps only the first Sku stored for each key.
     */
    private final Map<Integer, Sku> mPayTypeSku = new HashMap<>();

    /**
     * Returns null when no Sku is registered for payWay. Otherwise the new entity holds the same
     * external object and selection flag plus every map entry, so it can be switched to another
     * way again.
     */
    public ProductEntity createRealPayProductEntity(int payWay) {
        Sku sku = getPaySku(payWay);
        if (sku == null) {
            return null;
        }
        ProductEntity productEntity = new ProductEntity();
        productEntity.sku = sku;
        productEntity.external = external;
        productEntity.isDefaultSelected = isDefaultSelected;
        // The copy gets its own map, so later puts on either entity do not reach the other, though
        // the Sku objects themselves are shared.
        productEntity.mPayTypeSku.putAll(mPayTypeSku);
        return productEntity;
    }

    @Nullable
    public Sku getPaySku(int payWay) {
        return mPayTypeSku.get(payWay);
    }

    /**
     * Null Skus are ignored and an existing key is never overwritten, so a second Sku put under
     * PAY_WAY_WX leaves the first in place.
     */
    public void putPaySku(int payWay, Sku sku) {
        if (sku != null) {
            if (!mPayTypeSku.containsKey(payWay)) {
                mPayTypeSku.put(payWay, sku);
            }
        }
    }

    /**
     * HashMap.keySet() is a live view, so removing from the returned set also removes map entries.
     */
    public Set<Integer> supportPayChannel() {
        return mPayTypeSku.keySet();
    }

    /**
     * 价格
     */
    public String getTrialPrice() {
        //有分时显示2位小数，否则显示0位
        boolean isNeedShowDecimal = (sku.getShowPrice() % 100) > 0;
        // Example: showPrice 1990 has a remainder of 90, so two decimals give "19.90"; showPrice
        // 3000 has no remainder and gives "30".
        int digit = isNeedShowDecimal ? 2 : 0;

        BigDecimal price = new BigDecimal(sku.getShowPrice()).divide(new BigDecimal(100), digit, RoundingMode.HALF_UP);

        String priceText = price.toPlainString();
        // Only trial Skus with a positive trial-day count get "/", the day count and the day unit
        // appended after the price.
        if (isTrialProduct() && sku.getTrialDays() > 0) {
            priceText = price.toPlainString() + "/";
            priceText += sku.getTrialDays() + AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_day);
        }
        return priceText;
    }

    /**
     * Builds count plus unit. The count is left out when it is 1 or less, and an unknown business
     * type returns an empty string. Example: a yearly Sku with 730 days gives "2" plus the year
     * unit, while 365 days gives the unit alone.
     */
    public String getRenewalPeriod() {
        int businessType = sku.getCustomBusinessType();
        String unit = "";
        String day = "";

        switch (businessType) {
            case SKU_SUB_YEAR:
                int renewalDays = sku.getDays() / 365;
                if (renewalDays > 1) {
                    day = "" + renewalDays;
                }
                unit = AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_year);
                break;
            case SKU_SUB_QUARTER:
                // Quarterly Skus ignore getDays() and always show 3 with the count word and month
                // unit.
                day = "3";
                unit = AppContextHolder.appContext.getString(R.string.str_string_number) + AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_month);
                break;
            case SKU_SUB_MONTH:
                // The count and the count word are added only when the count exceeds one.
                renewalDays = sku.getDays() / 30;
                if (renewalDays > 1) {
                    day = "" + renewalDays;
                    String month = AppContextHolder.appContext.getString(R.string.str_string_number);
                    unit = month + AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_month);
                } else {
                    unit = AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_month);
                }
                break;
            case SKU_SUB_WEEK:
                renewalDays = sku.getDays() / 7;
                if (renewalDays > 1) {
                    day = "" + renewalDays;
                }
                unit = AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_week);
                break;
            case SKU_SUB_DAY:
                renewalDays = sku.getDays();
                if (renewalDays > 1) {
                    day = "" + renewalDays;
                }
                unit = AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_day);
                break;
            case SKU_SUB_FOREVER:
                unit = AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_forever);
        }

        return day + unit;
    }

    /**
     * 是否为订阅商品
     */
    public boolean isSubProduct() {
        return sku.getSkuType() == 2;
    }

    public boolean isTrialProduct() {
        return sku.isOnTrial();
    }

    /**
     * Restates the Sku price per month, week or day. Without external the period falls back to 2,
     * which takes the weekly branch.
     */
    public String getDisDesPrice() {
        int discountType;
        if (external != null) {
            discountType = external.getDiscountPricePeriod();
        } else {
            discountType = 2;
        }

        //周期：1是月，3是日，其余为周
        String priceUnit;
        int days;
        // Any period other than 1 or 3, including the external default of -1, is treated as a
        // 7-day week.
        switch (discountType) {
            case 1:
                days = 30;
                priceUnit = AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_month);
                break;
            case 3:
                days = 1;
                priceUnit = AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_day);
                break;
            default:
                days = 7;
                priceUnit = AppContextHolder.appContext.getString(R.string.str_vip_exit_price_unit_week);
                break;
        }

        String prdPriceDescribe = "";
        // A day count of -1 or 0 yields an empty string, which also keeps the division below from
        // dividing by zero.
        if (sku != null && sku.getDays() != -1 && sku.getDays() != 0) {
            BigDecimal originPrice = new BigDecimal(sku.getShowPrice()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            BigDecimal originDays = new BigDecimal(sku.getDays());
            //单位换算
            if (days == sku.getDays()) {
                prdPriceDescribe = AppContextHolder.appContext.getString(R.string.sub_discount_describe_pirce, originPrice.toPlainString(), priceUnit);
            } else {
                //每天价格
                BigDecimal dayPrice = originPrice.divide(originDays, 2, RoundingMode.HALF_UP);
                //目标单位
                BigDecimal discountPrice = dayPrice.multiply(new BigDecimal(days));
                prdPriceDescribe = AppContextHolder.appContext.getString(R.string.sub_discount_describe_pirce, discountPrice.toPlainString(), priceUnit);
            }
        }
        return prdPriceDescribe;
    }

    /**
     * True when there is no external. False only when the interval is positive and the timer for
     * this tag has not yet ended, so an interval of -1 or 0 always reports finished.
     */
    public boolean isDownTimeFinished(String saleSeriesCode) {
        if (external == null) {
            return true;
        }

        // The one-element array lets the anonymous callback store the tag. It is read right after
        // the call, so if the callback has not run by then, the empty tag is passed on.
        String[] timerTag = {""};
        PaySdkManager.INSTANCE.getTimerTag(sku, saleSeriesCode, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                timerTag[0] = s;
                return null;
            }
        });

        boolean isEnded =
                external.getInterval() > 0 && !ProductDownTimeManager.INSTANCE.isTimeEnd(timerTag[0], external.getInterval());

        return !isEnded;
    }

    /**
     * False when sku is null; otherwise the Sku's own pay channel is compared with the payment-way
     * constant.
     */
    public boolean isDefaultSelectedWxPay() {
        return sku != null && sku.getPayChannel() == PAY_WAY_WX;
    }

    public boolean isDefaultSelectedZhiFuBaoPay() {
        return sku != null && sku.getPayChannel() == PAY_WAY_ZFB;
    }

    @Override
    public String toString() {
        return "ProductEntity{" +
                "sku=" + sku +
                ", external=" + external +
                '}';
    }
}
