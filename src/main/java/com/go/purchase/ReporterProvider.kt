/*
 * Supplies the reporter from PurchaseMgr.mAppInfo, which must already be assigned.
 */
package com.go.purchase

internal object ReporterProvider : () -> IReporter {
    override fun invoke(): IReporter = PurchaseMgr.mAppInfo.reporter
}
