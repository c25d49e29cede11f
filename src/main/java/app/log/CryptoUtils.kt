package app.log

import java.security.MessageDigest

/**
 * SHA-256 digests as lower-case hex, used for the stream request's v4 sign.
 */
object CryptoUtils {
    @JvmStatic
    fun hash(text: String): String = hash(text.toByteArray(Charsets.UTF_8))

    @JvmStatic
    fun hash(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
