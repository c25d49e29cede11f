/*
 * Receives the result of a network request: the response text, or the exception.
 */
package com.almefen.translate.business.translate.network;

public interface INetworkCallback {
    void onSuccess(String response);
    void onFail(Exception e);
}
