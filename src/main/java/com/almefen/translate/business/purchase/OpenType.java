package com.almefen.translate.business.purchase;

/**
 * Which purchase page to open: several products (TYPE_OPTIONS) or one (TYPE_SINGLE). Passed as the
 * "OPEN_TYPE" extra by PurchaseActivity.openPurchase and SubActivity.openPurchase.
 */
public enum OpenType {
    TYPE_SINGLE,
    /**
     * The home banner opens this page.
     */
    TYPE_OPTIONS,
}
