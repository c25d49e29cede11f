package com.almefen.translate.api.user.callback;

import androidx.annotation.Nullable;

import com.base.subscribe.bean.UserInfo;

/**
 * Receives the user fetched by UserApi.fetchUserInfo (null when nobody is known to the pay
 * service), or the error that stopped the fetch. Called on the main thread.
 */
public interface IQueryUserCallback {
    void success(@Nullable UserInfo userInfo);

    /**
     * Called instead of success, never both; a cancelled query reaches neither.
     */
    void failed(Exception e);
}
