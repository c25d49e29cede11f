/*
 * OkHttp interceptor that writes a line-by-line trace of each request and its response to a
 * LogInterceptor, tagging every line with an HttpLoggingInterceptor.Level. intercept first logs
 * the request line, its headers and, when readable, its body. It then proceeds down the chain,
 * times the call, and logs the status, headers and body of the response. The request body is
 * written into a separate Buffer. The response body is buffered inside its source and read only
 * through clones, so the response returned still carries its whole body. logHeader masks names in
 * ignoredHeaders, and isProbablyUtf8 decides whether a body is printed as text.
 */
package app.login

import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import okio.GzipSource

/**
 * 覆写拦截器
 * @param logger 拦截器日志
 */
class WrappingInterceptor(
    private val logger: LogInterceptor
) : Interceptor {

    /**
     * 不参与拦截的Header
     */
    private val ignoredHeaders: Set<String> = emptySet()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBody = request.body
        // The connection is null when none is bound, as in an application interceptor, and the
        // protocol is then left out of the start line.
        val connection = chain.connection()

        // Example: a POST over HTTP/1.1 with 12 bytes ends with "http/1.1 (12-byte body)"; an
        // unknown length shows as "(-1-byte body)".
        var requestStartMessage =
            "--> REQUEST: ${request.method} ${request.url}${
                if (connection != null) " ${connection.protocol()}" else ""
            }"

        if (requestBody != null) {
            requestStartMessage += " (${requestBody.contentLength()}-byte body)"
        }

        logger.log(level = HttpLoggingInterceptor.Level.NONE, message = requestStartMessage)

        val headers = request.headers
        if (requestBody != null) {
            // Log the body headers when they are not already among the request headers.
            requestBody.contentType()?.let {
                if (headers["Content-Type"] == null) {
                    logger.log(
                        level = HttpLoggingInterceptor.Level.HEADERS,
                        message = "--> REQUEST: Content-Type: $it"
                    )
                }
            }
            // contentLength is -1 when unknown, so the extra Content-Length line is skipped then,
            // and also when the header already exists, which avoids printing it twice.
            if (requestBody.contentLength() != -1L && headers["Content-Length"] == null) {
                logger.log(
                    level = HttpLoggingInterceptor.Level.HEADERS,
                    message = "--> REQUEST: Content-Length: ${requestBody.contentLength()}"
                )
            }
        }

        // Request headers are logged one per line in their stored order, after any body headers
        // added above.
        for (i in 0 until headers.size) {
            logHeader(level = HttpLoggingInterceptor.Level.HEADERS, headers = headers, i = i)
        }

        // Only the last branch prints the request body. Encoded, duplex and one-shot bodies are
        // skipped, because writing a one-shot body into the log buffer would leave nothing for the
        // real call.
        if (requestBody == null) {
            logger.log(
                level = HttpLoggingInterceptor.Level.BASIC,
                message = "--> REQUEST: END ${request.method}"
            )
        } else if (bodyHasUnknownEncoding(request.headers)) {
            logger.log(
                level = HttpLoggingInterceptor.Level.BASIC,
                message = "--> REQUEST: END ${request.method} (encoded body omitted)"
            )
        } else if (requestBody.isDuplex()) {
            logger.log(
                level = HttpLoggingInterceptor.Level.BASIC,
                message = "--> REQUEST: END ${request.method} (duplex request body omitted)"
            )
        } else if (requestBody.isOneShot()) {
            logger.log(
                level = HttpLoggingInterceptor.Level.BASIC,
                message = "--> REQUEST: END ${request.method} (one-shot body omitted)"
            )
        } else {
            // The body goes into a separate Buffer, so the chain can still write the body itself
            // afterwards.
            val buffer = Buffer()
            requestBody.writeTo(buffer)

            val contentType = requestBody.contentType()
            // Uses the charset parameter of the media type, and falls back to UTF-8 when there is
            // none or no content type at all.
            val charset: Charset =
                contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

            logger.log(level = HttpLoggingInterceptor.Level.NONE, message = "")
            // Only text-looking bodies are printed. The byte count in the END line comes from
            // contentLength, so it can read -1.
            if (buffer.isProbablyUtf8()) {
                logger.log(
                    level = HttpLoggingInterceptor.Level.BODY,
                    message = buffer.readString(charset)
                )
                logger.log(
                    level = HttpLoggingInterceptor.Level.BASIC,
                    message = "--> REQUEST: END ${request.method} (${requestBody.contentLength()}-byte body)"
                )
            } else {
                logger.log(
                    level = HttpLoggingInterceptor.Level.BASIC,
                    message = "--> REQUEST: END ${request.method} (binary ${requestBody.contentLength()}-byte body omitted)"
                )
            }
        }

        // The timer starts after request logging, so tookMs measures only chain.proceed.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // The failure is logged and the same exception is rethrown, so callers see no change
            // in behaviour.
            logger.log(
                level = HttpLoggingInterceptor.Level.BASIC,
                message = "<-- RESPONSE: HTTP FAILED: $e"
            )
            throw e
        }

        logger.log(level = HttpLoggingInterceptor.Level.NONE, message = "")

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        // A response without a body throws NullPointerException here, before any response line is
        // logged.
        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // Example: contentLength 512 gives "512-byte", and -1 gives "unknown-length".
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
        // Example ending: "(35ms, 512-byte body)". The space and status message are dropped when
        // the message is empty, as OkHttp leaves it for HTTP/2.
        logger.log(
            level = HttpLoggingInterceptor.Level.BASIC,
            message = "<-- RESPONSE: ${response.code}" +
                    (if (response.message.isNotEmpty()) " ${response.message}" else "") +
                    " ${response.request.url} (${tookMs}ms, $bodySize body)"
        )

        val headerCount = response.headers.size
        for (i in 0 until headerCount) {
            logHeader(level = HttpLoggingInterceptor.Level.HEADERS, headers = response.headers, i = i)
        }

        // promisesBody is false for responses that carry no body, such as HEAD replies or 204 and
        // 304 statuses, so nothing is read.
        if (!response.promisesBody()) {
            logger.log(
                level = HttpLoggingInterceptor.Level.BASIC,
                message = "<-- RESPONSE: END HTTP"
            )
        } else if (bodyHasUnknownEncoding(response.headers)) {
            logger.log(
                level = HttpLoggingInterceptor.Level.BASIC,
                message = "<-- RESPONSE: END HTTP (encoded body omitted)"
            )
        } else {
            // The body is loaded into the source's own buffer instead of being consumed, so the
            // caller can still read it from the returned response.
            val source = responseBody.source()
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer

            // For gzip, the compressed size is kept and a clone is inflated into a new Buffer, so
            // the shared source buffer keeps the gzipped bytes the caller reads.
            var gzippedLength: Long? = null
            if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
                gzippedLength = buffer.size
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }

            val contentType = responseBody.contentType()
            val charset: Charset =
                contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

            // The text check runs on the decompressed bytes. A binary body ends logging here, with
            // no trailing blank line.
            if (!buffer.isProbablyUtf8()) {
                logger.log(
                    level = HttpLoggingInterceptor.Level.BASIC,
                    message = "<-- RESPONSE: END HTTP (binary ${buffer.size}-byte body omitted)"
                )
                return response
            }

            // A contentLength of 0 skips printing, but -1 still prints. The clone keeps buffer
            // whole for the size lines below.
            if (contentLength != 0L) {
                logger.log(level = HttpLoggingInterceptor.Level.NONE, message = "")
                logger.log(
                    level = HttpLoggingInterceptor.Level.BASIC,
                    message = "<-- RESPONSE: body content from ${response.request.url}"
                )
                logger.log(
                    level = HttpLoggingInterceptor.Level.BODY,
                    message = buffer.clone().readString(charset)
                )
            }

            // Example: 300 gzipped bytes that inflate to 1200 end with "(1200-byte,
            // 300-gzipped-byte body)".
            if (gzippedLength != null) {
                logger.log(
                    level = HttpLoggingInterceptor.Level.BASIC,
                    message = "<-- RESPONSE: END HTTP (${buffer.size}-byte, $gzippedLength-gzipped-byte body)"
                )
            } else {
                logger.log(
                    level = HttpLoggingInterceptor.Level.BASIC,
                    message = "<-- RESPONSE: END HTTP (${buffer.size}-byte body)"
                )
            }
            logger.log(level = HttpLoggingInterceptor.Level.NONE, message = "")
        }
        return response
    }

    /**
     * Logs a single header.
     *
     * @param level 日志级别
     * @param headers 请求头
     * @param i header ID
     */
    private fun logHeader(
        level: HttpLoggingInterceptor.Level,
        headers: Headers,
        i: Int
    ) {
        // Names found in ignoredHeaders get "##" instead of their value. The set is empty, so
        // every value is printed, and the match is case-sensitive.
        val value = if (headers.name(i) in ignoredHeaders) {
            "##"
        } else {
            headers.value(i)
        }
        logger.log(level = level, message = headers.name(i) + ": " + value)
    }

    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        // No Content-Encoding header counts as unencoded. Only "identity" and "gzip" in any case
        // count as known, so a value such as "br" makes the body be omitted.
        val contentEncoding = headers["Content-Encoding"] ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    /**
     * Looks for control characters among the first code points to guess whether the content is text.
     */
    private fun Buffer.isProbablyUtf8(): Boolean {
        try {
            // Copies at most 64 bytes into a separate buffer, so checking consumes nothing, then
            // examines at most 16 code points. A NUL byte gives false; tab, newline and carriage
            // return pass because they are whitespace.
            val prefix = Buffer()
            copyTo(prefix, 0, size.coerceAtMost(64))
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            // EOFException arises when a multi-byte sequence is cut off by the end of the copied
            // prefix, and such content is treated as not text.
            return false
        }
    }

}
