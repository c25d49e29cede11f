/*
 * Receives the countdown length in hours, or the failure exception.
 */
package com.almefen.translate.api.product.callback;

public interface CountdownTimeCallback {
    void callback(int hours);
    void onError(Exception exception);
}
