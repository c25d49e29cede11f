package com.almefen.translate.api.user.callback;

/**
 * Receives the number of unread messages, or the error that stopped the count.
 */
public interface IUnReadCountCallback {
    void onSuccess(int count);

    /**
     * Takes a Throwable, not an Exception, unlike the user callbacks.
     */
    void onFailed(Throwable throwable);
}
