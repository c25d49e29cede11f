package com.almefen.translate.sp;

import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.share.IPreference;
import com.develop.kit.utils.app.share.IPreferenceHolder;
import com.develop.kit.utils.common.json.RDFastJsonUtils;
import com.almefen.translate.api.product.ResultMultiProduct;
import com.almefen.translate.business.purchase.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the purchase-page countdown state (an end timestamp and a sticky finished flag) and the
 * last products the server sent, which the purchase pages fall back to when a fetch fails.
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

    public void setProductCountdownEndTime(long endTime){
        put("key_product_countdown_end_time", endTime);
    }

    /** The last single product the server sent, or null (kept as JSON). */
    public ProductBean getProductSingleCache(){
        return RDFastJsonUtils.parseObject(getString("key_product_single_cache", ""), ProductBean.class);
    }

    public void setProductSingleCache(ProductBean product){
        put("key_product_single_cache", RDFastJsonUtils.toJSONString(product));
    }

    /** The last product list the server sent, or null (kept as JSON). */
    public List<ProductBean> getProductMultipleCache(){
        ResultMultiProduct cache = RDFastJsonUtils.parseObject(getString("key_product_multiple_cache", ""), ResultMultiProduct.class);
        return cache == null ? null : cache.getResult();
    }

    public void setProductMultipleCache(ArrayList<ProductBean> products){
        ResultMultiProduct cache = new ResultMultiProduct();
        cache.setResult(products);
        put("key_product_multiple_cache", RDFastJsonUtils.toJSONString(cache));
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
