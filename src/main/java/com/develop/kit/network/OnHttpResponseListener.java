package com.develop.kit.network;

/**
 * Result callback of an RDHttpManager request, called on the main thread.
 */
public interface OnHttpResponseListener {

    void onHttpSuccessResponse(int taskId, String body);

    void onHttpErrorResponse(int taskId, Exception e);
}
