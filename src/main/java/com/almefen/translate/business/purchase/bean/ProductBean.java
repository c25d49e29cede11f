/*
 * Describes one purchasable product as a Serializable data object, with its fee fields, duration
 * and unit, item type, and optional next-billing and display settings held in nested classes. The
 * getters and setters only store and return values, and the derived methods combine them. The isX
 * checks compare durationUnit against the unit constants, getAutoRenewalPrice and
 * getCurrentPayPrice choose between totalFee and nextFee, and getPeriodicProductPrice builds a
 * localized billing-interval label from string resources. getCurrentPayPrice also reads the shared
 * ProductCountdownManager singleton, so its result can change over time for the same bean. Each
 * nested class implements Serializable too, since Java serialization of the bean walks into them.
 */
package com.almefen.translate.business.purchase.bean;

import com.develop.kit.utils.app.RDResourceUtils;
import com.almefen.translate.R;
import com.almefen.translate.manager.ProductCountdownManager;

import java.io.Serializable;

public class ProductBean implements Serializable {

    /**
     * Duration unit values matched by isDay through isForever; the checks ignore case, so "month"
     * or "Month" in durationUnit also matches UNIT_MONTH.
     */
    public static final String UNIT_DAY = "DAY";
    public static final String UNIT_WEEK = "WEEK";
    public static final String UNIT_MONTH = "MONTH";
    public static final String UNIT_YEAR = "YEAR";
    public static final String UNIT_FOREVER = "FOREVER";

    private int id;
    private String pkg;
    private String body;
    private int wechatItemId;
    /**
     * totalFee and nextFee are whole-number amounts; the price methods widen them to long and pick
     * one of them.
     */
    private int totalFee;
    private int nextFee;
    private int duration;
    /**
     * Defaults to an empty string so the isX unit checks return false instead of throwing when no
     * unit was set; passing null to the setter would make them throw NullPointerException.
     */
    private String durationUnit = "";
    private int sort;
    private String itemType;
    private int preferential;

    //是否订阅类商品
    private int subscribeType;

    //下个计费信息
    private NextSubscribeInfo nextSubscribeInfo;

    //商品其他相关信息
    private ExtraConfig extraConfig;

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public ProductBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getWechatItemId() {
        return wechatItemId;
    }

    public void setWechatItemId(int wechatItemId) {
        this.wechatItemId = wechatItemId;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getNextFee() {
        return nextFee;
    }

    public void setNextFee(int nextFee) {
        this.nextFee = nextFee;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getPreferential() {
        return preferential;
    }

    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public NextSubscribeInfo getNextSubscribeInfo() {
        return nextSubscribeInfo;
    }

    public void setNextSubscribeInfo(NextSubscribeInfo nextSubscribeInfo) {
        this.nextSubscribeInfo = nextSubscribeInfo;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(ExtraConfig extraConfig) {
        this.extraConfig = extraConfig;
    }

    public boolean isDay() {
        return durationUnit.equalsIgnoreCase(UNIT_DAY);
    }

    public boolean isWeek() {
        return durationUnit.equalsIgnoreCase(UNIT_WEEK);
    }

    public boolean isMonth() {
        return durationUnit.equalsIgnoreCase(UNIT_MONTH);
    }

    public boolean isYear() {
        return durationUnit.equalsIgnoreCase(UNIT_YEAR);
    }

    public boolean isForever() {
        return durationUnit.equalsIgnoreCase(UNIT_FOREVER);
    }

    //是否自动续费商品
    public boolean isAutoRenewalItem() {
        // Compares itemType with "subscribe" ignoring case; itemType has no default, so it must be
        // set before this call or a NullPointerException is thrown.
        return itemType.equalsIgnoreCase("subscribe");
    }

    //自动续费价格
    public long getAutoRenewalPrice() {
        // A nextFee of zero means no separate renewal price, so totalFee is used. Example:
        // totalFee 1800 and nextFee 0 give 1800, while nextFee 2500 gives 2500.
        if (nextFee == 0) {
            return totalFee;
        } else {
            return nextFee;
        }
    }

    //扣费间隔
    public String getPeriodicProductPrice() {
        // Starts empty, so units other than week, month and year, such as day or forever, yield an
        // empty label.
        String productPrice = "";
        // A count prefix is added only for multi-month products: duration 3 with unit MONTH gives
        // "3", then the vt_string_number text, then the month text. A duration of 1, or a
        // multi-week or multi-year product, gets the unit text alone.
        if (duration > 1 && isMonth()) {
            productPrice += duration + RDResourceUtils.getString(R.string.vt_string_number);
        }
        if (isWeek()) {
            productPrice += RDResourceUtils.getString(R.string.time_unit_week);
        } else if (isMonth()) {
            productPrice += RDResourceUtils.getString(R.string.time_unit_month);
        } else if (isYear()) {
            productPrice += RDResourceUtils.getString(R.string.time_unit_year);
        }
        return productPrice;
    }


    public long getCurrentPayPrice() {
        // No extra configuration means no countdown, so the plain totalFee applies.
        ExtraConfig extraConfig = getExtraConfig();
        if (extraConfig == null)
            return totalFee;
        if (extraConfig.isCountdown()) {
            // Reads the shared countdown state at call time: totalFee is charged while the
            // countdown runs, and nextFee is returned directly once it has ended.
            if (ProductCountdownManager.getInstance().isTimeEnd()) {
                return nextFee;
            } else {
                return totalFee;
            }
        } else {
            return totalFee;
        }
    }


    /**
     * Billing details for the following period, with its own body text, fee, duration and unit;
     * unlike the outer bean, its durationUnit has no default and stays null until set.
     */
    public static class NextSubscribeInfo implements Serializable {
        private String body;
        private int totalFee;
        private int duration;
        private String durationUnit;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getDurationUnit() {
            return durationUnit;
        }

        public void setDurationUnit(String durationUnit) {
            this.durationUnit = durationUnit;
        }
    }


    /**
     * Optional display and pricing settings for the product; getCurrentPayPrice reads only its
     * countdown flag, and the other fields are plain values for callers to read.
     */
    public static class ExtraConfig implements Serializable {

        //是否选中
        private boolean selected;
        //是否显示倒计时
        private boolean countdown;
        //原价
        private long originalPrice = 0;
        //折扣数
        private int discount;

        /**
         * Has no default, unlike TimeEndConfig's text, which starts empty.
         */
        private String text;

        private Description description;

        private RetainPopup retainPopup;

        private Button button;

        /**
         * Has the same text, description and button shape as the fields above, in a separate
         * object.
         */
        private TimeEndConfig timeEndConfig;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public ProductBean.ExtraConfig.Description getDescription() {
            return description;
        }

        public void setDescription(ProductBean.ExtraConfig.Description description) {
            this.description = description;
        }

        public RetainPopup getRetainPopup() {
            return retainPopup;
        }

        public void setRetainPopup(RetainPopup retainPopup) {
            this.retainPopup = retainPopup;
        }

        public ProductBean.ExtraConfig.Button getButton() {
            return button;
        }

        public void setButton(ProductBean.ExtraConfig.Button button) {
            this.button = button;
        }

        public boolean isCountdown() {
            return countdown;
        }

        public void setCountdown(boolean countdown) {
            this.countdown = countdown;
        }

        public long getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(long originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public TimeEndConfig getTimeEndConfig() {
            return timeEndConfig;
        }

        public void setTimeEndConfig(TimeEndConfig timeEndConfig) {
            this.timeEndConfig = timeEndConfig;
        }

        /**
         * String fields start empty and int fields at zero, so the getters return non-null text
         * until a setter passes null.
         */
        public static class RetainPopup implements Serializable {
            private int originalPrise;
            private String originalUnit = "";
            private String button = "";
            private String buttonScript = "";
            private int discountedPrise;
            private String discountedUnit = "";
            private String countdownText = "";

            public int getOriginalPrise() {
                return originalPrise;
            }

            public void setOriginalPrise(int originalPrise) {
                this.originalPrise = originalPrise;
            }

            public String getOriginalUnit() {
                return originalUnit;
            }

            public void setOriginalUnit(String originalUnit) {
                this.originalUnit = originalUnit;
            }

            public String getButton() {
                return button;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public String getButtonScript() {
                return buttonScript;
            }

            public void setButtonScript(String buttonScript) {
                this.buttonScript = buttonScript;
            }

            public int getDiscountedPrise() {
                return discountedPrise;
            }

            public void setDiscountedPrise(int discountedPrise) {
                this.discountedPrise = discountedPrise;
            }

            public String getDiscountedUnit() {
                return discountedUnit;
            }

            public void setDiscountedUnit(String discountedUnit) {
                this.discountedUnit = discountedUnit;
            }

            public String getCountdownText() {
                return countdownText;
            }

            public void setCountdownText(String countdownText) {
                this.countdownText = countdownText;
            }
        }

        /**
         * Three text fields with no defaults; any of them is null until set.
         */
        public static class Description implements Serializable {
            private String title;
            private String subTitle;
            private String subscript;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getSubscript() {
                return subscript;
            }

            public void setSubscript(String subscript) {

                this.subscript = subscript;
            }
        }

        /**
         * Text and script pair, used directly by ExtraConfig and again inside TimeEndConfig.
         */
        public static class Button implements Serializable {
            private String text;
            private String script;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getScript() {
                return script;
            }

            public void setScript(String script) {
                this.script = script;
            }
        }


        /**
         * Holds its own Description and Button instances of the types above; text starts empty
         * while the nested objects start null.
         */
        public static class TimeEndConfig implements Serializable {
            private String text = "";

            private Description description;

            private ProductBean.ExtraConfig.Button button;

            public Description getDescription() {
                return description;
            }

            public void setDescription(Description description) {
                this.description = description;
            }

            public ProductBean.ExtraConfig.Button getButton() {
                return button;
            }

            public void setButton(ProductBean.ExtraConfig.Button button) {
                this.button = button;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

        }
    }
}
