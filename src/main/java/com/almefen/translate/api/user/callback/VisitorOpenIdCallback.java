/*
 * Stores a received visitor open id in UserInfoSp; failures are ignored and leave any stored id
 * unchanged.
 */
package com.almefen.translate.api.user.callback;

import com.almefen.translate.sp.UserInfoSp;

public class VisitorOpenIdCallback implements IVisitorOpenIdCallback {
    @Override
    public void onSuccess(String openId) {
        UserInfoSp.getInstance().setVisitorOpenId(openId);
    }

    @Override
    public void onError(Exception e) {

    }
}
