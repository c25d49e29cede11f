package com.almefen.translate.sp;

import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.share.IPreference;
import com.develop.kit.utils.app.share.IPreferenceHolder;

/**
 * Holds the purchase-page countdown state: an end timestamp and a sticky finished flag.
 */
public class ProductSp extends BaseSharePreferences{

    public static volatile ProductSp instance;

    public static ProductSp getInstance() {
        if (instance == null) {
            synchronized (ProductSp.class) {
                if (instance == null) {
                    instance = new ProductSp();
                }
            }
        }

        return instance;
    }

    @Override
    public IPreference getPreferences() {
        return IPreferenceHolder.getPreference(RDDevUtils.getContext(), "PRODUCT_SP");
    }

    public long getProductCountdownEndTime(){
        String key = "key_product_countdown_end_time";
        // -1 when no end time is stored. ProductCountdownManager treats this value as "no
        // countdown".
        return getLong(key, -1L);
    }

    public void setProductCountdownFinish(boolean isEnd){
        String key = "key_is_product_countdown_finish";
        put(key, isEnd);
    }

    public boolean isProductCountdownFinish(){
        // This must be the same key that setProductCountdownFinish writes, or the flag will never
        // be read back.
        String key = "key_is_product_countdown_finish";
        return getBoolean(key, false);
    }
}
