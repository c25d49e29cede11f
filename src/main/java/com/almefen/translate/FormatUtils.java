package com.almefen.translate;

import com.almefen.translate.utils.AmountUtil;

import java.util.Locale;

/**
 * Formatting for the purchase pages' offer countdown and prices.
 */
public class FormatUtils {

    /** Two digits, e.g. 5 gives "05"; 100 or more keeps all digits. */
    public static String formatTime(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** Splits a duration in milliseconds into whole hours, minutes and seconds (negative counts as 0). */
    public static TimeBean formatTimeStamp(long millis) {
        long seconds = Math.max(millis, 0L) / 1000L;
        return new TimeBean((int) (seconds / 3600L), (int) (seconds % 3600L / 60L), (int) (seconds % 60L));
    }

    /** A price in fen as yuan, e.g. 1990 gives "19.9". */
    public static String formatMoney(int fen) {
        return AmountUtil.formatF2Y(fen);
    }

    public static class TimeBean {
        public int hour;
        public int minute;
        public int second;

        public TimeBean(int hour, int minute, int second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }
    }
}
