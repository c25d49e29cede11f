/*
 * Callback pair reporting whether a purchase succeeded or failed.
 */
package com.go.purchase;

public interface PurchaseCallback {
    void onSuccess();

    void onFail();
}
