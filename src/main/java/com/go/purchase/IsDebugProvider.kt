/*
 * Supplies the debug flag from PurchaseMgr.mAppInfo, which must already be assigned.
 */
package com.go.purchase

internal object IsDebugProvider : () -> Boolean {
    override fun invoke(): Boolean = PurchaseMgr.mAppInfo.isDebug
}
