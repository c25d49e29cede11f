/*
 * Receives the logged-in user's UserBean on success, or the failure exception.
 */
package com.almefen.translate.api.user.callback;

import com.almefen.translate.bean.UserBean;

public interface LoginCallback {
    void onSuccess(UserBean result);

    void onError(Exception exception);
}
