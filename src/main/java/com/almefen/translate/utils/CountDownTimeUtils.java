/*
 * getCountDownTimeStr splits a millisecond duration into hours, minutes, seconds and hundredths.
 * It does this with modulo, then with format's unit division, truncating each double to int.
 */
package com.almefen.translate.utils;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据毫秒时间  格式化倒计时 时 分 秒 百分秒
 */
public final class CountDownTimeUtils {

    private static final List<CountDownTimer> timers = new ArrayList<>();

    public static String getCountDownTimeStr(long ms) {

        // Zero and negative durations both give the all-zero string.
        if (ms <= 0) {
            return "00:00:00:00";
        }

        // Example: 3723450 ms gives 1 hour. 123450 ms remain in the hour, giving 2 minutes, and
        // 3450 ms remain in the minute, giving 3 seconds. The last 450 ms give 45 hundredths, so
        // the result is "01:02:03:45". Hours are not capped, so 100 hours prints "100".
        int hxs = (int) format(ms % 1000, 0);
        int xs = (int) format(ms, 3);
        int fz = (int) format(ms % (1000 * 3600), 2);
        int sss = (int) format(ms % (1000 * 60), 1);

        StringBuilder result = new StringBuilder();
        result.append(
                //小时
                xs < 10 ? ("0" + xs) : xs + ""
        ).append(":").append(
                //分钟
                fz < 10 ? ("0" + fz) : fz + ""
        ).append(":").append(
                //秒
                sss < 10 ? ("0" + sss) : sss + ""
        ).append(":").append(
                //百分秒
                hxs / 10 < 10 ? ("0" + hxs / 10) : hxs / 10 + ""
        );

        return result.toString();
    }

    /**
     * Returns a fractional value in the unit chosen by type: 0 milliseconds, 1 seconds, 2 minutes,
     * 3 hours. Any other type returns mss unchanged. Callers cast to int to drop the fraction.
     */
    public static double format(long mss, int type) {
        double a;
        switch (type) {
            case 0:
                a = mss * 1.0; // 毫秒
                break;
            case 1:
                a = mss * 1.0 / (1000); // 秒
                break;
            case 2:
                a = mss * 1.0 / (1000 * 60); // 分钟
                break;
            case 3:
                a = mss * 1.0 / (1000 * 60 * 60); // 小时
                break;
            default:
                a = mss;
                break;
        }
        return a;
    }
}
