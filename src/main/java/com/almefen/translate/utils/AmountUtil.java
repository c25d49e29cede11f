/*
 * Converts an amount in fen to a yuan string, for example 1250 to "12.5" and 100 to "1".
 */
package com.almefen.translate.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AmountUtil {

    /**
     * 分转元
     */
    public static String formatF2Y(long fen) {
        BigDecimal yuan = BigDecimal.valueOf(fen).divide(new BigDecimal(100));

        DecimalFormat df = new DecimalFormat("####.##");
        return df.format(yuan);
    }
}
