/*
 * Answers whether the user has VIP status and when it ends, combining two sources. A locally
 * stored back-door end time takes precedence: while it lies in the future the user counts as VIP
 * and that time is reported as the expiry. Otherwise both answers come from the subscription
 * UserManager. isForeverVip consults only UserManager.
 */
package com.almefen.translate.manager;

import com.base.subscribe.UserManager;
import com.almefen.translate.sp.BackDoorSp;

public class AppUserManager {

    public static volatile AppUserManager instance;

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that skip it.
     */
    public static AppUserManager getInstance() {
        if (instance == null) {
            synchronized (AppUserManager.class) {
                if (instance == null) {
                    instance = new AppUserManager();
                }
            }
        }
        return instance;
    }

    public boolean isVip() {
        if (isBackDoorModelVip()) {
            return true;
        }

        return UserManager.INSTANCE.isVip();
    }

    public boolean isForeverVip() {
        return UserManager.INSTANCE.isForeverVip();
    }


    /**
     *  检验是否是后门模式的 vip
     */
    public final boolean isBackDoorModelVip(){
        BackDoorSp backDoorSp = BackDoorSp.getInstance();
        // An unset end time reads as -1, which gives a negative result, so no back-door VIP is
        // granted.
        long result =  backDoorSp.getEndTime() - System.currentTimeMillis();
        return result > 0;
    }


    public long getVipExpireTimeTimestamp() {
        if(isBackDoorModelVip()){
            return BackDoorSp.getInstance().getEndTime();
        }
        return UserManager.INSTANCE.vipExpireTimeTimestamp();
    }
}
