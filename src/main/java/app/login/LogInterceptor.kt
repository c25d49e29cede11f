package app.login

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Where WrappingInterceptor writes its lines: bodies go to the debug log, everything else to the
 * info log, both only while the module's logging is on.
 */
class LogInterceptor {
    fun log(level: HttpLoggingInterceptor.Level, message: String) {
        // Switch-map case 1 logs at debug with the PhoneLoginHttp tag. Every other level goes to
        // info.
        when (LoggingLevelSwitchMap.`$SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level`[level.ordinal]) {
            1 -> PhoneLoginLog.logDebug("PhoneLoginHttp", message)
            else -> PhoneLoginLog.logInfo(message)
        }
    }
}
