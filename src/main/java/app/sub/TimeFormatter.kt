package app.sub

import java.util.Locale

/**
 * Formats a remaining countdown as hours:minutes:seconds plus tenths, e.g. 3_725_450 ms gives
 * "01:02:05.4".
 */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Long): String {
        // A negative time shows as "00:00:00.0".
        val left = if (millis < 0) 0 else millis
        // Hours are not wrapped, so 100 hours shows "100".
        val hours = left / 3_600_000
        val minutes = left / 60_000 % 60
        val seconds = left / 1000 % 60
        // Tenths are truncated: 450 ms gives 4.
        val tenths = left % 1000 / 100
        return String.format(Locale.US, "%02d:%02d:%02d.%d", hours, minutes, seconds, tenths)
    }
}
