package com.almefen.translate.api.product;

import com.almefen.translate.business.purchase.bean.ProductBean;

import java.io.Serializable;

/**
 * Response holder for the single (preferential) product call: ret 200 on success, result the
 * product.
 */
public class ResultSingleProduct implements Serializable {

    private int ret;

    private ProductBean result;

    private long serverTime;

    public int getRet() {
        return ret;
    }

    public ProductBean getResult() {
        return result;
    }

    public long getServerTime() {
        return serverTime;
    }
}
