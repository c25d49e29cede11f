package app.sub

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a millisecond timestamp with a date pattern, e.g. ("yyyy-MM-dd", 0) in UTC+8 gives
 * "1970-01-01".
 */
object DateFormatter {
    /**
     * A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the
     * device's time zone.
     */
    @JvmStatic
    fun format(pattern: String, timeMillis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
