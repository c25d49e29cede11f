/*
 * Reports the purchase funnel (payment page shown, clicked, succeeded, failed) as analytics
 * events. Each step builds a fresh Bundle, with page and source always set and product, price and
 * code added as the funnel advances, then passes it to BaseReporter, which turns every value into
 * a string.
 */
package com.almefen.translate.reporter;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class ProductReporter {

    public static void reportEvent(@NonNull String event, Bundle bundle) {
        BaseReporter.reportEvent(event, bundle);
    }

    /**
     * Payment page shown, tagged only with the page and the source that led to it.
     */
    public static void reportPayShow(String page, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("source", source);
        reportEvent("pay_show_umeng", bundle);
    }

    /**
     * Adds the chosen product to the page and source keys sent with the show event.
     */
    public static void reportPayClick(String page, String source, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("source", source);
        bundle.putString("product_id", productId);
        reportEvent("pay_click_umeng", bundle);
    }

    /**
     * Same keys as the click event plus the price; a null argument is still sent, as the text
     * "null".
     */
    public static void reportPaySuccess(String page, String source, String productId, String price) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("source", source);
        bundle.putString("product_id", productId);
        bundle.putString("price", price);
        reportEvent("pay_success_umeng", bundle);
    }

    /** code: the pay channel's failure code. */
    public static void reportPayFail(String page, String source, String productId, String price, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("source", source);
        bundle.putString("product_id", productId);
        bundle.putString("price", price);
        bundle.putString("code", code);
        reportEvent("pay_fail_umeng", bundle);
    }
}
