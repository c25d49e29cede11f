package com.almefen.translate.manager;

import android.text.TextUtils;

import com.almefen.translate.bean.UserBean;
import com.almefen.translate.sp.UserInfoSp;

/**
 * The user of the old purchase and login screens: who is logged in, the open id sent with orders,
 * and the VIP state. It keeps nothing of its own: the user, the visitor open id, the VIP flag and
 * the expiry are UserInfoSp's keys.
 */
public class UserManager {

    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    public static volatile UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /** The stored user, or null when nobody has logged in (or after a logout). */
    public UserBean getUserInfo() {
        return UserInfoSp.getInstance().getUserInfo();
    }

    public void setUserInfo(UserBean userBean) {
        UserInfoSp.getInstance().setUserInfo(userBean);
    }

    /** Logged in: a user with an open id is stored. */
    public boolean isLogin() {
        UserBean user = getUserInfo();
        // An empty open id counts as logged out, so a stored user without one is handled as a
        // visitor everywhere below.
        return user != null && !TextUtils.isEmpty(user.openId);
    }

    /** The logged-in user's open id, otherwise the visitor's. */
    public String getOpenId() {
        return isLogin() ? getUserInfo().openId : UserInfoSp.getInstance().getVisitorOpenId();
    }

    /** A logged-in user's VIP state is kept on the user, a visitor's in the VIP flag. */
    public boolean isVip() {
        return isLogin() ? getUserInfo().isVip : UserInfoSp.getInstance().isVip();
    }

    /**
     * isVip() reads this flag only for visitors; for a logged-in user it reads the stored user's
     * own isVip.
     */
    public void setVip(boolean isVip) {
        UserInfoSp.getInstance().setVip(isVip);
    }

    public void setVipExpiredTime(long expiredTime) {
        UserInfoSp.getInstance().setExpiredTime(expiredTime);
    }
}
