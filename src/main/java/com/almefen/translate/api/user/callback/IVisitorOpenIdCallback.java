/*
 * Receives a visitor open id, or the exception when obtaining it fails.
 */
package com.almefen.translate.api.user.callback;

public interface IVisitorOpenIdCallback {
    void onSuccess(String openId);
    void onError(Exception e);
}
