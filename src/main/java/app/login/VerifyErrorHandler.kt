/*
 * Logs a throwable's message under the tag verify, using a fixed fallback text when the message is
 * null.
 */
package app.login

suspend fun VerifyErrorHandler(throwable: Throwable) {
    PhoneLoginLog.logError("verify", throwable.message ?: "Unkown Error")
}
