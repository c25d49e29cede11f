package com.base.subscribe.utils

import java.math.BigDecimal

/**
 * Description: 金额转化工具，转化为元
 */
object AmountUtil {
    /**
     * 将分为单位的转换为元（除100）
     *
     * @param amount 金额，单位分
     * @return 元
     */
    fun changeF2Y(amount: String?): String {
        // Null gives "0.00"; other results carry no fixed scale, e.g. "150" gives "1.5" and "100"
        // gives "1".
        return amount?.let { BigDecimal.valueOf(it.toLong()).divide(BigDecimal(100)).toPlainString()  } ?: "0.00"
    }

    /**
     * 将分为单位的转换为元（除100）
     *
     * @param amount 金额，单位分
     * @return 元
     */
    fun changeF2Y(amount: Long): String {
        // Exact division with no rounding, e.g. 12345 gives "123.45" and 100 gives "1".
        return BigDecimal.valueOf(amount).divide(BigDecimal(100)).toPlainString()
    }
}
