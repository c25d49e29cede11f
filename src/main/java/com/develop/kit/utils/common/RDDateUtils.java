package com.develop.kit.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting.
 */
public final class RDDateUtils {

    private RDDateUtils() {
    }

    /** Formats epoch milliseconds with the given SimpleDateFormat pattern. */
    public static String formatTime(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Seconds as "HH:mm:ss", keeping the zero hours, e.g. 65 -> "00:01:05". */
    public static String secToTimeRetain(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
