/*
 * Receives a fetched VIP status, or the exception when the request fails.
 */
package com.almefen.translate.api.user.callback;

import com.almefen.translate.api.user.bean.VipStatusBean;

public interface ICheckVipStatusCallback {
    void callback(VipStatusBean data);
    void onError(Exception e);
}
