package com.almefen.translate.api.user.callback;

/**
 * Result of MsgApi.getUnReadCount: the count on the main thread, or the error.
 */
public interface IUnReadCountCallback {

    void onSuccess(int count);

    void onFailed(Throwable throwable);
}
