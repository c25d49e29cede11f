/*
 * Checks three formatters with fixed inputs: fen amounts as yuan text, millisecond times split
 * into hours, minutes, seconds and hundredths, and app language codes mapped to API codes, with an
 * unknown code giving English.
 */
package com.almefen.translate.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    @Test
    public void fenToYuanDropsTrailingZeros() {
        assertEquals("10.5", AmountUtil.formatF2Y(1050));
        assertEquals("10", AmountUtil.formatF2Y(1000));
        assertEquals("0.01", AmountUtil.formatF2Y(1));
        assertEquals("1.5", com.base.subscribe.utils.AmountUtil.INSTANCE.changeF2Y("150"));
        assertEquals("0.00", com.base.subscribe.utils.AmountUtil.INSTANCE.changeF2Y((String) null));
    }

    @Test
    public void countdownSplitsHoursMinutesSecondsAndHundredths() {
        // 3,725,000 ms is 3,725 s, or 1 h 2 min 5 s with no hundredths; 1,234 ms leaves 234 ms,
        // shown as 23; a negative time shows all zeros.
        assertEquals("01:02:05:00", CountDownTimeUtils.getCountDownTimeStr(3_725_000L));
        assertEquals("00:00:01:23", CountDownTimeUtils.getCountDownTimeStr(1_234L));
        assertEquals("00:00:00:00", CountDownTimeUtils.getCountDownTimeStr(-5L));
    }

    @Test
    public void appLanguageMapsToApiCode() {
        assertEquals("zh-cn", LanguageUtil.lang2APILang("zhcn"));
        assertEquals("de", LanguageUtil.lang2APILang("de"));
        assertEquals("English", LanguageUtil.lang2APILang("xx"));
    }
}
