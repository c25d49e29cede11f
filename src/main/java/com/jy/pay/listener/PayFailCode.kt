/*
 * Failure code and label pairs, shaped as IPayCallback.failed expects.
 */
package com.jy.pay.listener

object PayFailCode {

    val PAY_PRE_FAIL = Pair("5", "PRE_ORDER_FAIL" )

    val PAY_NO_SUPPORT = Pair("7", "APP_NOT_INSTALL" )
}
