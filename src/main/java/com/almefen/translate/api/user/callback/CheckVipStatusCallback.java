/*
 * Applies a fetched VIP status to local user state. When logged in, the VIP flag and finish time
 * are written into the user info, which is then passed back to setUserInfo. Otherwise they are set
 * through UserManager's separate VIP setters. Errors are ignored.
 */
package com.almefen.translate.api.user.callback;

import com.almefen.translate.api.user.bean.VipStatusBean;
import com.almefen.translate.bean.UserBean;
import com.almefen.translate.manager.UserManager;

public class CheckVipStatusCallback implements ICheckVipStatusCallback {
    @Override
    public void callback(VipStatusBean data) {
        if (UserManager.getInstance().isLogin()) {
            UserBean userBean = UserManager.getInstance().getUserInfo();
            userBean.isVip = data.isIsVip();
            userBean.vipFinishAt = data.getVipFinishAt();
            UserManager.getInstance().setUserInfo(userBean);
        } else {
            UserManager.getInstance().setVip(data.isIsVip());
            UserManager.getInstance().setVipExpiredTime(data.getVipFinishAt());
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
