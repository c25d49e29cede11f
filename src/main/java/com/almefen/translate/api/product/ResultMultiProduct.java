/*
 * Serializable bean holding a reply with an int ret, a list of ProductBean entries and a long
 * serverTime, each read and written through a plain getter and setter; nothing is checked, so a
 * list never set stays null.
 */
package com.almefen.translate.api.product;

import com.almefen.translate.business.purchase.bean.ProductBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultMultiProduct implements Serializable {

    private int ret;

    private ArrayList<ProductBean> result;

    private long serverTime;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ArrayList<ProductBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<ProductBean> result) {
        this.result = result;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
