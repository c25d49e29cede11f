package com.almefen.translate.manager;

import com.almefen.translate.sp.ProductSp;

/**
 * 产品购买页面计时的管理类
 */
public class ProductCountdownManager {

    public static volatile ProductCountdownManager instance;

    public static ProductCountdownManager getInstance() {
        if (instance == null) {
            synchronized (ProductCountdownManager.class) {
                if (instance == null) {
                    instance = new ProductCountdownManager();
                }
            }
        }

        return instance;
    }

    public final long getEndTime() {
        return ProductSp.getInstance().getProductCountdownEndTime();
    }

    /**
     * Starts the offer's countdown: it ends the given number of milliseconds from now (the
     * countdown request's hours, or its three-day fallback).
     */
    public void setEndTime(long durationMillis) {
        ProductSp.getInstance().setProductCountdownEndTime(System.currentTimeMillis() + durationMillis);
    }

    /** The countdown's time has to be fetched: none is stored yet, or the stored one has passed. */
    public boolean isTimeNeedInit() {
        long endTime = getEndTime();
        return endTime == -1L || endTime <= System.currentTimeMillis();
    }

    /**
     * Milliseconds left until the stored end time, 0 once it has passed. While none is stored the
     * offer has not started: the default offer length, the three days that
     * ProductApi.getCountDownTime falls back to.
     */
    public long getAllRemainderTime() {
        long endTime = getEndTime();
        if (endTime == -1L) {
            return 259200000L;
        }
        return Math.max(endTime - System.currentTimeMillis(), 0L);
    }

    /**
     * The finish flag is sticky: once stored as true, it is returned regardless of the end time.
     */
    public boolean isTimeEnd(){
        boolean isEnd = ProductSp.getInstance().isProductCountdownFinish();
        long endTime = getEndTime();
        long result = 0L;
        // An end time of -1 means none is stored, so the countdown can never finish on time alone.
        if (endTime != -1L) {
            // Clamped at 0. For example, an end time of 1000 checked at 1500 gives 0, which counts
            // as finished.
            result = Math.max(endTime - System.currentTimeMillis(), 0L);
        }

        // The finished state is persisted the first time expiry is seen, so later calls read the
        // flag directly.
        if(!isEnd && endTime != -1L && result == 0L){
            // 存储下表示已经结束了
            setIsEnd(true);
            return true;
        }

        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        ProductSp.getInstance().setProductCountdownFinish(isEnd);
    }

}
